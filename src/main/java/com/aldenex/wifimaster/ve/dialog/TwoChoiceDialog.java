/*
 * Provides a static entry point that creates a ChoiceDialog subclass, gives it the builder and
 * listener, and only then shows it through the given FragmentManager.
 */
package com.aldenex.wifimaster.ve.dialog;

import androidx.fragment.app.FragmentManager;

public class TwoChoiceDialog extends ChoiceDialog {

    public static void show(FragmentManager manager, AlertDialogFragment.Builder builder, AlertDialogFragment.DialogListener listener) {
        TwoChoiceDialog dialog = new TwoChoiceDialog();
        dialog.setBuilder(builder);
        dialog.setListener(listener);
        dialog.showDialog(manager);
    }
}
