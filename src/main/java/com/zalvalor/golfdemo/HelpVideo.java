/*
 * Shows the help_video layout and handles the Back key itself. On Back it shows a progress dialog,
 * waits one second on a worker thread, then opens PrincipalWindow, finishes this activity and
 * dismisses the dialog.
 */
package com.zalvalor.golfdemo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class HelpVideo extends Activity {

    ProgressDialog myProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_video);

    }

    //--- to manage the Back button; i.e. to go back to the principal window
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retorno;
        // Returning true marks Back as handled, so the default handling does not close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myProgressDialog = new ProgressDialog(this);
            myProgressDialog.setCancelable(true);
            myProgressDialog.setMessage(getString(R.string.back_principalwindow));
            myProgressDialog.show();
            new Thread() {
                public void run() {
                    try {
                    	// The pause keeps the dialog visible before the switch; if the sleep is
                    	// interrupted, PrincipalWindow is not started but the dialog is still
                    	// dismissed.
                    	sleep(1000);
						Intent myIntent = new Intent(HelpVideo.this,
							    PrincipalWindow.class);
							startActivity(myIntent);
							finish();
						

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    myProgressDialog.dismiss();

                }
            }.start();
            retorno = true;
        } else {
            retorno = super.onKeyDown(keyCode, event);
        }
        return retorno;
    }


}
