package com.quamefen.mptriachaseptriasa;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quamefen.javafile.InternetConnection;

public class SplashScreen extends Activity{

	MediaPlayer player;
	private TextView status = null;
	
	String statuText = "";

	/** Set when the screen is destroyed, so a wait that is still running opens nothing. */
	volatile boolean destroyed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_layout);

		status = findViewById(R.id.statusInfo);

		// Both branches wait 4000 ms in 50 ms steps (80 sleeps) and then open HomeActivity, so the
		// network check does not change what happens.
		if (!InternetConnection.checkNetworkConnection(SplashScreen.this)) {
			Thread runTime = new Thread() {
				@Override
				public void run() {
					super.run();
					int wait = 0;
					try {
						while (wait < 4000) {
							sleep(50);
							wait += 50;
						}
					} catch (Exception e) {
						// an interrupted wait still opens the home screen below
					} finally {
						// Placed in finally so the home screen opens even if the wait throws,
						// unless the user has left. finish removes the splash screen from the back
						// stack.
						if (!destroyed) {
							startActivity(new Intent(SplashScreen.this,
									HomeActivity.class));
							finish();
						}
					}
				}

			};

			runTime.start();
		} else {
			Thread runTime = new Thread() {
				@Override
				public void run() {
					super.run();
					int wait = 0;

					try {
						while (wait < 4000) {
							sleep(50);
							wait += 50;
						}
					} catch (Exception e) {
						// an interrupted wait still opens the home screen below
					} finally {
						if (!destroyed) {
							startActivity(new Intent(SplashScreen.this,
									HomeActivity.class));
							finish();
						}
					}

				}

			};
			runTime.start();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

}
