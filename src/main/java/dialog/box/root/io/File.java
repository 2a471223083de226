/*
 * Extends java.io.File so that, next to the plain path, each instance resolves an ExtendedFile
 * through the FileSystemManager that RootFile returns. Only createNewFile and delete go through
 * that ExtendedFile; other calls keep java.io.File behaviour. When no manager is available,
 * extendedFile stays null and both overrides return false without touching the file.
 */
package dialog.box.root.io;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.topjohnwu.superuser.nio.ExtendedFile;
import com.topjohnwu.superuser.nio.FileSystemManager;

import dialog.box.root.RootFile;

import java.io.IOException;
import java.net.URI;

public class File extends java.io.File {
  FileSystemManager fsm;
  ExtendedFile extendedFile;

  public File(@NonNull String pathname) {
    super(pathname);
    fsm = RootFile.getFileSystemManager();
    extendedFile = fsm == null ? null : fsm.getFile(pathname);
  }

  public File(@Nullable String parent, @NonNull String child) {
    super(parent, child);
    fsm = RootFile.getFileSystemManager();
    extendedFile = fsm == null ? null : fsm.getFile(parent, child);
  }

  public File(@Nullable java.io.File parent, @NonNull String child) {
    super(parent, child);
    fsm = RootFile.getFileSystemManager();
    // A null parent gives a null parent path, as java.io.File does.
    extendedFile = fsm == null ? null : fsm.getFile(parent == null ? null : parent.getPath(), child);
  }

  public File(@NonNull java.net.URI uri) {
    super(uri);
    fsm = RootFile.getFileSystemManager();
    extendedFile = fsm == null ? null : fsm.getFile(new java.io.File(uri).getPath());
  }

  @Override
  public boolean createNewFile() throws IOException {
    return extendedFile != null && extendedFile.createNewFile();
  }

  @Override
  public boolean delete() {
    return extendedFile != null && extendedFile.delete();
  }
}
