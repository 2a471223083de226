package dialog.box.util;

/**
 * run never returns normally; it always ends by throwing.
 */
class DefaultMessageRunnableTwo implements Runnable {
  
  @Override
  public final void run() {
    final int message = UiHandler.DEFAULT_MESSAGE;
    throw null;
  }
}
