package sylelio.taufiq.blanklauncher.component;

import android.view.View;

/**
 * A command pattern class so that the command can be executed by binding.
 */
public interface ExecutableCommand {
  /**
   * Receives the clicked view. Implementers tell click sources apart by its id.
   */
  void onCommandExecuted(View view);
}
