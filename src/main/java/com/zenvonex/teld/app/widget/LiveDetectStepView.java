/*
 * Hosts the liveness-check screen: it inflates a layout with five step icons, a tip view, a
 * face-mask view, a hint image and confirm and volume buttons, and sizes the preview container to
 * the full display. Callers drive it mainly through showStep, which switches the step icons for an
 * index from 0 to 3, sends a tip to the face mask, starts the shared scale animation and plays a
 * sound. The players for the nod, shake and done sounds are created once in initView and reused. A
 * fresh action player is created on each showStep call for four of the detect types. The volume
 * keys change the music stream and switch the volume button's icon.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.FaceMovementDetectorUtils;
import com.zenvonex.teld.app.utils.FaceMovementDetectorUtils.DetectType;

public class LiveDetectStepView extends RelativeLayout {

	private ImageView stepOneImage;
	private ImageView stepOneDoneImage;

	private ImageView stepTwoImage;
	private ImageView stepTwoDoneImage;

	private ImageView stepThreeImage;
	private ImageView stepThreeDoneImage;

	private ImageView stepFourImage;
	private ImageView stepFourDoneImage;

	private ImageView stepFiveImage;
	private ImageView hintImage;
	
	private Button confirmButton;
	private Button volumeButton;
	private RelativeLayout previewContainer;
	
	private ScaleAnimation scaleAnimation;
	private LiveDetectTipView tipView;
	private LiveDetectFaceMaskView faceMaskView;
	
	boolean enabled = true;
	/**
	 * Only actionSound is replaced during use: each showStep call for MOUTHOPEN, BLINK, NOD or
	 * SHAKE assigns a new player to it.
	 */
	MediaPlayer sideSound = null;
	MediaPlayer doneSound = null;
	MediaPlayer actionSound = null;
	MediaPlayer nodSound = null;
	
	AudioManager audioManager = null;
	Context context;
	/**
	 * One below the music stream's maximum, e.g. a maximum of 15 gives 14.
	 */
	int targetVolume;
	/**
	 * Written only by onKeyDown, from the music volume read right after the key's adjustment.
	 */
	private int currentVolume;

	public LiveDetectStepView(Context context) {
		super(context);
		initView(context);
	}

	public LiveDetectStepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LiveDetectStepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Stored as given and null until setDetector is called.
	 */
	FaceMovementDetectorUtils detector;
	
	public void setDetector(FaceMovementDetectorUtils detector){
		this.detector = detector;
	}
	
	/**
	 * The layout must be inflated before any findViewById call below, or every lookup returns
	 * null.
	 */
	private void initView(Context context) {		
		this.context = context;
		inflate(context, R.layout.live_detect_step_view, this);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Display size in pixels, used further down to make the preview container fill the whole
		// screen.
		int previewWidth = windowManager.getDefaultDisplay().getWidth();
		int previewHeight = windowManager.getDefaultDisplay().getHeight();

		stepOneImage = (ImageView) findViewById(R.id.step_one_image_view);
		stepOneDoneImage = (ImageView) findViewById(R.id.step_one_done_image_view);

		stepTwoImage = (ImageView) findViewById(R.id.step_two_image_view);
		stepTwoDoneImage = (ImageView) findViewById(R.id.step_two_done_image_view);

		stepThreeImage = (ImageView) findViewById(R.id.step_three_image_view);
		stepThreeDoneImage = (ImageView) findViewById(R.id.step_three_done_image_view);

		stepFourImage = (ImageView) findViewById(R.id.step_four_image_view);
		stepFourDoneImage = (ImageView) findViewById(R.id.step_four_done_image_view);

		stepFiveImage = (ImageView) findViewById(R.id.step_five_image_view);
		
		confirmButton	= (Button) findViewById(R.id.liveness_detect_confirm_button);
		// The listener objects are given this view so they can call back into it.
		confirmButton.setOnClickListener(new ConfirmClickListener3(this));
		volumeButton = (Button) findViewById(R.id.live_detect_volume_button);
		volumeButton.setOnClickListener(new VolumeToggleListener(this));

		previewContainer = (RelativeLayout) findViewById(R.id.live_detect_preview_container);
		hintImage = (ImageView) findViewById(R.id.live_detect_hint_image);
		// The hint stays hidden until showHint, and the tip view stays invisible until
		// showTipView.
		hintImage.setVisibility(View.GONE);
		
		tipView = (LiveDetectTipView) findViewById(R.id.live_detect_tip_view);
		tipView.setVisibility(View.INVISIBLE);
		faceMaskView = (LiveDetectFaceMaskView) findViewById(R.id.live_detect_face_mask_view);

		// Grows a view from 1.0 to 1.3 times its size about its own centre over 200 ms. The same
		// instance is started on the step-two, step-three-done and step-five images.
		scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setZAdjustment(ScaleAnimation.ZORDER_TOP);
		scaleAnimation.setDuration(200);
		scaleAnimation.setAnimationListener(new StepAnimationListener(this));

		// The params from the inflated layout are edited in place, and setLayoutParams is what
		// makes the new size take effect.
		ViewGroup.LayoutParams lp = previewContainer.getLayoutParams();
		lp.width = previewWidth;
		lp.height = previewHeight;
		previewContainer.setLayoutParams(lp);
		
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		// Sets the device's music volume at construction with flags 0, so no volume panel is
		// shown.
		targetVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		targetVolume--;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
		
		// Created once here and started again by showStep at indices 1, 2 and 3.
		sideSound = MediaPlayer.create(this.context, R.raw.recgo_shake);
		doneSound = MediaPlayer.create(this.context, R.raw.recgo_very_well);
		nodSound = MediaPlayer.create(this.context, R.raw.recgo_nod);
	}

	/**
	 * Icon pattern matches showStep(0), except that step one's plain image is shown and its done
	 * image hidden. It sends no tip and plays no sound.
	 */
	public final void resetStepIcons() {
		stepOneImage.setVisibility(View.VISIBLE);
		stepOneDoneImage.setVisibility(View.INVISIBLE);

		stepTwoImage.setVisibility(View.INVISIBLE);
		stepTwoDoneImage.setVisibility(View.VISIBLE);

		stepThreeImage.setVisibility(View.INVISIBLE);
		stepThreeDoneImage.setVisibility(View.INVISIBLE);

		stepFourImage.setVisibility(View.VISIBLE);
		stepFourDoneImage.setVisibility(View.INVISIBLE);

		stepFiveImage.setVisibility(View.INVISIBLE);
	}

	/**
	 * An index outside 0 to 3 does nothing at all, not even choosing a tip or creating a player.
	 */
	public final void showStep(int index, DetectType type) {
		if (0 <= index && index <= 3) {
			String tip = "";
			// A null type throws NullPointerException here. STARING sets only the tip text and
			// leaves actionSound as it was. For the other types the player is created and given a
			// completion listener, but this method does not start it.
			switch (type) {
			case MOUTHOPEN:
				tip = "张下嘴";
				actionSound = MediaPlayer.create(context, R.raw.recgo_mouth_open);
				actionSound.setOnCompletionListener(new ReleaseAndNextCompletion(this));
				break;
			case BLINK:
				tip = "眨下眼";
				actionSound = MediaPlayer.create(context, R.raw.recgo_mouth_open);
				actionSound.setOnCompletionListener(new ReleaseAndNotifyCompletion(this));
				break;
			case NOD:
				tip = "点下头";
				actionSound = MediaPlayer.create(context, R.raw.recgo_nod);
				actionSound.setOnCompletionListener(new ReleaseAndCallbackCompletion(this));
				break;
			case SHAKE:
				tip = "左右摇头";
				actionSound = MediaPlayer.create(context, R.raw.recgo_shake);
				actionSound.setOnCompletionListener(new ReleaseCompletion(this));
				break;
			case STARING:
				tip = "请凝视屏幕";
				break;
			}
			
			// Index 0 starts no animation and plays no sound.
			if (index == 0) {
				stepOneImage.setVisibility(View.INVISIBLE);
				stepOneDoneImage.setVisibility(View.VISIBLE);

				stepTwoImage.setVisibility(View.INVISIBLE);
				stepTwoDoneImage.setVisibility(View.VISIBLE);

				stepThreeImage.setVisibility(View.INVISIBLE);
				stepThreeDoneImage.setVisibility(View.INVISIBLE);

				stepFourImage.setVisibility(View.VISIBLE);
				stepFourDoneImage.setVisibility(View.INVISIBLE);

				stepFiveImage.setVisibility(View.INVISIBLE);
				
				// The second argument gives the step slot: 1 here, then 2 and 3 for indices 1 and
				// 2. Index 3 sends no tip.
				faceMaskView.showTip(tip, 1);
			} else if (index == 1) {
				stepOneImage.setVisibility(View.INVISIBLE);
				stepOneDoneImage.setVisibility(View.INVISIBLE);

				stepTwoImage.setVisibility(View.VISIBLE);
				stepTwoImage.startAnimation(scaleAnimation);
				stepTwoDoneImage.setVisibility(View.INVISIBLE);

				stepThreeImage.setVisibility(View.VISIBLE);
				stepThreeDoneImage.setVisibility(View.INVISIBLE);

				stepFourImage.setVisibility(View.VISIBLE);
				stepFourDoneImage.setVisibility(View.INVISIBLE);

				stepFiveImage.setVisibility(View.INVISIBLE);
				
				faceMaskView.showTip(tip, 2);
				
				// The listener is attached before start, so it is in place when this playback
				// ends.
				nodSound.setOnCompletionListener(new RestartOnCompletion(this));
				
				nodSound.start();
			} else if (index == 2) {
				stepOneImage.setVisibility(View.INVISIBLE);
				stepOneDoneImage.setVisibility(View.INVISIBLE);

				stepTwoImage.setVisibility(View.VISIBLE);
				stepTwoDoneImage.setVisibility(View.INVISIBLE);

				stepThreeImage.setVisibility(View.INVISIBLE);
				stepThreeDoneImage.setVisibility(View.VISIBLE);
				stepThreeDoneImage.startAnimation(scaleAnimation);

				stepFourImage.setVisibility(View.INVISIBLE);
				stepFourDoneImage.setVisibility(View.VISIBLE);

				stepFiveImage.setVisibility(View.INVISIBLE);
				
				faceMaskView.showTip(tip, 3);
				
				sideSound.setOnCompletionListener(new RestartPlaybackCompletion(this));
				
				sideSound.start();

			} else if (index == 3) {
				stepOneImage.setVisibility(View.INVISIBLE);
				stepOneDoneImage.setVisibility(View.INVISIBLE);

				stepTwoImage.setVisibility(View.VISIBLE);
				stepTwoDoneImage.setVisibility(View.INVISIBLE);

				stepThreeImage.setVisibility(View.INVISIBLE);
				stepThreeDoneImage.setVisibility(View.VISIBLE);

				stepFourImage.setVisibility(View.INVISIBLE);
				stepFourDoneImage.setVisibility(View.INVISIBLE);

				stepFiveImage.setVisibility(View.VISIBLE);
				
				stepFiveImage.startAnimation(scaleAnimation);
				
				// At the last step only the done sound plays, and the face mask gets no tip.
				doneSound.start();
			}
		}
	}

	/**
	 * success reaches LiveDetectTipView.setTip as an icon resource id, where 0 keeps the current
	 * icon.
	 */
	public final void showTip(String tip, int success) {
		tipView.setTip(tip, success);
	}

	public final void showTipView() {
		tipView.setVisibility(View.VISIBLE);
	}

	public final void hideTipView() {
		tipView.setVisibility(View.INVISIBLE);
	}

	public final void startFaceMask() {
		faceMaskView.startScan();
	}

	public final void stopFaceMask() {
		faceMaskView.stopScan();
	}

	public final void showHint() {
		hintImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Both volume keys return true without calling super. They adjust music volume, then switch the
	 * button icon: "up" when music volume is above zero, "off" when it is zero.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {  
		case KeyEvent.KEYCODE_VOLUME_UP:  	        
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        if (currentVolume > 0) {
				volumeButton.setBackgroundResource(R.drawable.ic_volume_up);
			}
	        return true;  
	 
	    case KeyEvent.KEYCODE_VOLUME_DOWN:  
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        if (currentVolume == 0) {
				volumeButton.setBackgroundResource(R.drawable.ic_volume_off);
			} 
	        return true;  
	 
	    default:  
	        return super.onKeyDown(keyCode, event);  
	    }
	}
}
