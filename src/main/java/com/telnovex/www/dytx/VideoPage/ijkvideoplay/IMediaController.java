package com.telnovex.www.dytx.VideoPage.ijkvideoplay;

import android.view.View;
import android.widget.MediaController;

/**
 * Player controls contract built on the platform MediaController.MediaPlayerControl, so any player
 * that implements it can be driven.
 */
public  interface IMediaController {
	/**
	 * set the view that acts as the anchor for the control view. This can for
	 * example be a VideoView, or your Activity's main view.
	 * 
	 * @param view
	 *            The view to which to anchor the controller when it is visible.
	 */
	void setAnchorView(View view);

	/**
	 * Set the MediaPlayer the IMediaController will control.
	 * 
	 * @param player
	 */
	void setMediaPlayer(MediaController.MediaPlayerControl player);

	/**
	 * Shows the controller without a timeout argument. How long it stays up is left to the
	 * implementation, unlike show(int), where 0 means until hide().
	 */
	void show();


    void showOnce(View view);

	/**
	 * Show the controller on screen. It will go away automatically after
	 * 'timeout' milliseconds of inactivity.
	 * 
	 * @param timeout
	 *            The timeout in milliseconds. Use 0 to show the controller
	 *            until hide() is called.
	 */
	void show(int timeout);

	/**
	 * Remove the controller from the screen.
	 */
	void hide();

	/**
	 * @return True if the IMediaController is visible; false otherwise.
	 */
	boolean isShowing();

	/**
	 * Disable pause or seek buttons if the stream cannot be paused or seeked.
	 */
	void setEnabled(boolean enabled);
}
