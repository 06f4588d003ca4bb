/*
 * Builds the camera screen's UI on top of UIHelper for either of two activity types. It reads the
 * timer and resolution lists from resources, puts the preview surface behind the other views, and
 * handles tap-to-focus, the flash, resolution and self-timer menus, and the shutter. A shutter
 * click reads the stored self-timer delay. With a delay, a one-second Timer counts down on screen
 * and then calls capturePhoto; with none, the photo is taken at once. Capturing hides the menus
 * and asks the preview surface to take the picture. A tap on the preview sets the camera's focus
 * and metering areas and shows an animated focus icon, which a Handler hides 3.5 s later.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CameraUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CameraGLSV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 相机基础UI帮助类
 */
public class CameraUIHelper extends UIHelper
{
    protected CameraGLSV cameraSurface;
    /**
     * Labels and values of the self-timer menu, matched by index: entry i of timerValues is the
     * whole number of seconds for label i.
     */
    protected String[] timerNames;
    protected String[] timerValues;
    /**
     * Labels of the resolution menu; the index saved under PREF_RESOLUTION_INDEX picks the current
     * one.
     */
    private String[] resolutionNames;
    protected String[] resolutionValues;
    /**
     * 显示倒计时
     */
    protected TextView timerText;
    /**
     * Seconds still to show; set from the stored self-timer on each shutter click and lowered by
     * one on each tick.
     */
    protected int countdownSeconds;
    /**
     * The running countdown. It is replaced on each start, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    protected Timer timer;
    /**
     * Header容器
     */
    protected ViewGroup headerLayout;
    /**
     * 聚焦图标
     */
    private ImageView focusImage;
    /**
     * 屏幕宽度
     */
    private int screenSize;
    /**
     * 聚焦框大小
     */
    private int focusSize;
    /**
     * Loaded on the first focus tap and reused for every later one.
     */
    private Animation focusAnimation;
    /**
     * 处理隐藏聚焦框
     */
    private Handler hideFocusHandler = new Handler()
    {
        // Only message code 1 hides the focus icon; focusAt posts it 3.5 s after each tap.
        public void handleMessage(Message message)
        {
            if (message.what != 1)
            {
                return;
            }
            focusImage.setVisibility(View.GONE);
        }
    };
    /**
     * 聚焦事件监听器
     */
    private View.OnTouchListener previewTouchListener = new View.OnTouchListener()
    {
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View v, MotionEvent event)
        {
            // A tap that closes an open menu is not used for focusing.
            if (closeMenu())
            {
                return false;
            }
            // Action 0 is ACTION_DOWN, so focus starts on the first touch; later events of the
            // same gesture are consumed and do nothing.
            if (event.getAction() == 0)
            {
                focusAt(event);
                return true;
            }
            return true;
        }
    };

    /**
     * Only one of these two is set, by whichever constructor ran; methods that need the activity
     * pick the non-null one.
     */
    protected CameraBaseActivity baseActivity;
    protected CameraSelfieBaseActivity selfieActivity;

    /**
     * 相机界面基础构造方法
     */
    @SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
    public CameraUIHelper(CameraBaseActivity activity)
    {
        super(activity);
        this.baseActivity = activity;
        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);
        resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);
        timerText = activity.findViewById(R.id.camera_timer);
        headerLayout = activity.findViewById(R.id.header_ll);
        menusLayout = activity.findViewById(R.id.menu_ll);
        centerLayout = activity.findViewById(R.id.center_rl);
        operationsLayout = activity.findViewById(R.id.operations_ll);
        // cameraSurface is used right after this call, so it must be assigned by the time
        // initMenus returns.
        initMenus();
        // Index 0 puts the preview behind the other children of preview_rl.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout ll = activity.findViewById(R.id.preview_rl);
        ll.addView(cameraSurface, 0, params);
        cameraSurface.setOnTouchListener(previewTouchListener);
        menusLayout.setBackgroundColor(activity.getResources().getColor(getBackgroundColorRes()));
        headerLayout.setBackgroundColor(activity.getResources().getColor(getHeaderBackgroundColor()));
        focusImage = activity.findViewById(R.id.camera_focus);
        // Screen width in pixels; focusAt uses it as the limit for both the x and y position of
        // the focus icon.
        screenSize = CameraUtils.getScreenWidth(activity);
        // Focus icon size: 64 dp converted to pixels, used to centre and clamp the icon.
        focusSize = AppUtils.dipToPx(activity, 64);
        fallbackNames = new String[]{"NULL"};
    }

    /**
     * 相机界面基础构造方法
     */
    @SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
    public CameraUIHelper(CameraSelfieBaseActivity activity)
    {
        // Repeats the other constructor's steps for the selfie activity, setting selfieActivity
        // instead of baseActivity.
        super(activity);
        this.selfieActivity = activity;
        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);
        resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);
        timerText = activity.findViewById(R.id.camera_timer);
        headerLayout = activity.findViewById(R.id.header_ll);
        menusLayout = activity.findViewById(R.id.menu_ll);
        centerLayout = activity.findViewById(R.id.center_rl);
        operationsLayout = activity.findViewById(R.id.operations_ll);
        initMenus();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout ll = activity.findViewById(R.id.preview_rl);
        ll.addView(cameraSurface, 0, params);
        cameraSurface.setOnTouchListener(previewTouchListener);
        menusLayout.setBackgroundColor(activity.getResources().getColor(getBackgroundColorRes()));
        headerLayout.setBackgroundColor(activity.getResources().getColor(getHeaderBackgroundColor()));
        focusImage = activity.findViewById(R.id.camera_focus);
        screenSize = CameraUtils.getScreenWidth(activity);
        focusSize = AppUtils.dipToPx(activity, 64);
        fallbackNames = new String[]{"NULL"};
    }

    @Override
    protected int getBackgroundColorRes()
    {
        return R.color.bottomColor;
    }

    protected void initMenus()
    {
        throw null;
    }

    protected int getHeaderBackgroundColor()
    {
        return R.color.colorBottom;
    }

    /**
     * The back key first closes an open menu; true when it did.
     */
    public boolean handleBackPressed()
    {
        return closeMenu();
    }

    /**
     * After a capture the menus come back and the live preview is drawn again.
     */
    protected void updatePreview()
    {
        refreshMenu();
        cameraSurface.requestRender();
    }

    /**
     * Hides the "processing" text a collage capture shows.
     */
    protected void hideProgress()
    {
        // Either activity type serves as an EditorBaseActivityHolder here. The view is looked up
        // and hidden on the UI thread, and nothing happens if the layout has no process_tv.
        final EditorBaseActivityHolder holder = baseActivity == null ? selfieActivity : baseActivity;
        holder.runOnUiThread(new Runnable()
        {
            public void run()
            {
                View progress = holder.findViewById(R.id.process_tv);
                if (progress != null)
                {
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the self-timer delay of the timer list's entry.
     */
    protected void applySelfTimer(int position)
    {
        // position indexes timerValues; an index out of range or an entry that is not a number
        // throws.
        CfManager.getInstance().setSelfTimer(Integer.parseInt(timerValues[position]));
    }

    /**
     * 隐藏菜单并拍照
     */
    protected void prepareCapture()
    {
        hideMenus();
        cameraSurface.takePicture();
    }

    /**
     * 倒计时逻辑
     */
    protected void onCountdownTick()
    {
        (baseActivity == null ? selfieActivity : baseActivity)
                .runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // Runs once a second from the Timer thread, so the view work is posted to
                        // the UI thread. With a 3 s timer the ticks show 3, 2 and 1; the fourth
                        // tick, about 3 s after the first, cancels the timer, hides the text and
                        // takes the photo.
                        if (countdownSeconds > 0)
                        {
                            timerText.setText("" + countdownSeconds);
                            countdownSeconds -= 1;
                            return;
                        }
                        timer.cancel();
                        timerText.setVisibility(View.INVISIBLE);
                        capturePhoto();
                    }
                });
    }

    /**
     * 展示闪光灯菜单
     */
    protected void showFlashMenu()
    {
        // Menu type 21 marks the flash menu. The supported modes come from the open camera's
        // parameters. If the camera is missing or its parameters can't be read, the exception is
        // printed and no menu opens.
        try
        {
            if (baseActivity != null)
            {
                List<String> flashModes = baseActivity.getCamera().getParameters().getSupportedFlashModes();
                String flashMode = CfManager.getInstance().getFlashMode();
                menuType = 21;
                showMenu(flashModes, flashMode, baseActivity.getString(R.string.title_flash_mode));
            } else
            {
                List<String> flashModes = selfieActivity.getCamera().getParameters().getSupportedFlashModes();
                String flashMode = CfManager.getInstance().getFlashMode();
                menuType = 21;
                showMenu(flashModes, flashMode, selfieActivity.getString(R.string.title_flash_mode));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 展示分辨率菜单
     */
    protected void showResolutionMenu()
    {
        // Menu type 23. The saved index defaults to 1 and picks the current entry of
        // resolutionNames; a saved index outside the array throws.
        menuType = 23;
        int resolutionIndex = CfManager.getInstance().getInt("PREF_RESOLUTION_INDEX", 1);
        String resolution = resolutionNames[resolutionIndex];
        if (baseActivity != null)
        {
            showMenu(Arrays.asList(resolutionNames), resolution, baseActivity.getString(R.string.title_resolution));
        } else
        {
            showMenu(Arrays.asList(resolutionNames), resolution, selfieActivity.getString(R.string.title_resolution));
        }
    }

    /**
     * 展示定时器菜单
     */
    protected void showSelfTimerMenu()
    {
        // Menu type 22. A stored delay of 0 shows as the first timer label; any other delay is
        // passed as its seconds plus "s", so 5 becomes "5s".
        menuType = 22;
        int selfTimer = CfManager.getInstance().getSelfTimer();
        String timer = selfTimer == 0 ? timerNames[0] : selfTimer + "s";
        if (baseActivity != null)
        {
            showMenu(Arrays.asList(timerNames), timer, baseActivity.getString(R.string.title_self_timer));
        } else
        {
            showMenu(Arrays.asList(timerNames), timer, selfieActivity.getString(R.string.title_self_timer));
        }
    }

    /**
     * 开启拍摄快门定时器
     */
    protected void startCountdown()
    {
        (baseActivity == null ? selfieActivity : baseActivity)
                .runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        timerText.setVisibility(View.VISIBLE);
                    }
                });
        // A countdown still running is cancelled, so two timers never tick into the same counter.
        if (timer != null)
        {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick runs at once, then one every 1000 ms at a fixed rate.
        timer.scheduleAtFixedRate(new TimerTask()
        {
            public void run()
            {
                onCountdownTick();
            }
        }, 0, 1000);
    }

    /**
     * 点击快门按钮
     */
    public void onShutterClick()
    {
        closeMenu();
        // A stored delay of 0 or less takes the photo at once; otherwise the countdown calls
        // capturePhoto when it reaches zero.
        countdownSeconds = CfManager.getInstance().getSelfTimer();
        if (countdownSeconds > 0)
        {
            startCountdown();
            return;
        }
        capturePhoto();
    }

    /**
     * 开始拍摄
     */
    protected void capturePhoto()
    {
        prepareCapture();
    }


    /**
     * Focuses and meters on the given areas and reports through myCallback. It returns false
     * without changing the camera when there is no camera, no areas or no parameters, or when the
     * platform check fails. Any exception also gives false.
     */
    protected boolean startAutoFocus(final Camera.AutoFocusCallback myCallback, List areas)
    {
        try
        {
            Camera camera = null;
            if (baseActivity != null)
            {
                camera = baseActivity.getCamera();
            } else
            {
                camera = selfieActivity.getCamera();
            }
            if (camera == null)
            {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (areas == null || parameters == null || !CameraUtils.isIceCreamSandwichOrLater())
            {
                return false;
            }
            // Any focus run still in progress is cancelled before the new areas are set.
            camera.cancelAutoFocus();
            // Areas are set only when the device supports at least one area of that kind. AUTO is
            // the mode in which autoFocus() triggers a focus run.
            if (parameters.getMaxNumFocusAreas() > 0)
            {
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0)
            {
                parameters.setMeteringAreas(areas);
            }
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
            camera.autoFocus(myCallback);
            return true;
        } catch (Exception e)
        {
            return false;
        }
    }


    /**
     * 聚焦事件监听
     */
    protected boolean focusAt(MotionEvent event)
    {
        focusImage.setVisibility(View.GONE);
        float x = event.getX();
        float y = event.getY();
        // The focus rectangle is the bounding box of the touch ellipse. A touch at (500, 400) with
        // major 40 and minor 20 gives left 480, top 390, right 520 and bottom 410.
        float halfMajor = event.getTouchMajor() / 2.0f;
        float halfMinor = event.getTouchMinor() / 2.0f;
        Rect rect = new Rect((int) (x - halfMajor), (int) (y - halfMinor), (int) (x + halfMajor),
                (int) (y + halfMinor));
        //限制聚焦区域范围
        if (rect.right > 1000)
        {
            rect.right = 1000;
        }
        if (rect.bottom > 1000)
        {
            rect.bottom = 1000;
        }
        if (rect.left < 0)
        {
            rect.left = 0;
        }
        if (rect.right < 0)
        {
            rect.right = 0;
        }
        // If clamping leaves no width or height, nothing is focused or shown and false is
        // returned.
        if (rect.left >= rect.right || rect.top >= rect.bottom)
        {
            return false;
        }
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(rect, 1000));
        // The callback hides the icon once focusing finishes.
        if (startAutoFocus(new Camera.AutoFocusCallback()
        {
            public void onAutoFocus(boolean success, Camera camera)
            {
                focusImage.setVisibility(View.GONE);
            }
        }, areas))
        {
        } else
        {
            focusImage.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
        // The icon is centred on the rectangle's top-left corner and kept on screen horizontally:
        // with focusSize 64 and rect.left 10, x1 is 10 - 32 = -22, which is clamped to 0.
        // Vertically only the lower edge is limited, against the screen width.
        int x1 = rect.left - focusSize / 2;
        int y1 = rect.top - focusSize / 2;
        if (x1 < 0)
        {
            x1 = 0;
        } else if (x1 + focusSize > screenSize)
        {
            x1 = screenSize - focusSize;
        }
        if (y1 + focusSize > screenSize)
        {
            y1 = screenSize - focusSize;
        }
        params.leftMargin = x1;
        params.topMargin = y1;
        focusImage.setLayoutParams(params);
        focusImage.setVisibility(View.VISIBLE);
        if (focusAnimation == null)
        {
            if (baseActivity != null)
            {
                focusAnimation = AnimationUtils.loadAnimation(baseActivity, R.anim.record_focus);
            } else
            {
                focusAnimation = AnimationUtils.loadAnimation(selfieActivity, R.anim.record_focus);
            }
        }
        focusImage.startAnimation(focusAnimation);
        // A pending hide from an earlier tap is removed, so each new tap keeps the icon for the
        // full 3.5 s.
        hideFocusHandler.removeMessages(1);
        hideFocusHandler.sendEmptyMessageDelayed(1, 3500);
        return true;
    }
}
