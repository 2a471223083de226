package com.zalvira.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceScreen;

import com.zalvira.dialog.task.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void launcherOpensSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        assertEquals(3, screen.getPreferenceCount());
    }
}
