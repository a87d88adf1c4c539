/*
 * Loads a Google Mobile Ads native ad, builds its layout in code, and attaches it to the
 * activity's views on demand. The constructor calls initialize, which records the screen size,
 * creates one lasting FrameLayout wrapper and starts the first load. Each successful load destroys
 * the previously held ad, builds a fresh NativeAdView through populateNativeAdView and swaps it
 * into that wrapper. showAd and hideAd attach and detach the wrapper on the UI thread, either into
 * targetContainer when one is set or on top of the activity's window content. Failed loads go to
 * NativeAdListener, which shares retryAttempt with loadAd to work out exponential backoff delays.
 */
package com.midatix.defendorchard.fightcentipede;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.concurrent.TimeUnit;

public final class AdmobNativeAdManager {

    /**
     * Must be an Activity, because the constructor casts it to one. NativeAdListener also reads it
     * to get the analytics instance.
     */
    public final Context context;
    public final String adUnitId;
    /**
     * Set by initialize. Every view change is posted through its runOnUiThread, and loadAd builds
     * the AdLoader with it.
     */
    public Activity activity;
    /**
     * The ad currently held. The load callback destroys the old one before replacing it, and
     * showAd only attaches the wrapper while this is non-null.
     */
    public NativeAd nativeAd;
    /**
     * Built anew for every loaded ad and kept as the wrapper's only child. Its first child is the
     * background container that the colour setters repaint.
     */
    public NativeAdView nativeAdView;
    /**
     * Created once in initialize and reused across loads and shows. showAd and hideAd move this
     * wrapper in and out of the hierarchy, while loadAd replaces its contents.
     */
    public FrameLayout adContainer;
    /**
     * When null, showAd adds the wrapper to the window instead. populateNativeAdView also copies
     * this container's measured width onto the ad layout.
     */
    public ViewGroup targetContainer;  // 광고가 추가될 대상 컨테이너
    /**
     * Exponent for the load backoff in loadAd and NativeAdListener. Failures increment it, and a
     * successful load resets it to 0.
     */
    public int retryAttempt = 0;
    /**
     * Read when an ad view is built and again in its post-layout pass, so a change reaches later
     * ads even if no view exists yet.
     */
    public int backgroundColor = Color.WHITE;
    public int  buttonColor = Color.parseColor("#6200EE");
    /**
     * Picks the call-to-action button's gravity only when populateNativeAdView runs, so a change
     * shows up from the next loaded ad.
     */
    public boolean buttonAtBottom = false;
    /**
     * Pixel size of the default display, captured once in initialize. setAdPosition sizes the ad
     * from screenWidth.
     */
    public int screenWidth;
    public int screenHeight;
    public int contentWidth;  // 콘텐츠 영역 너비

    /**
     * Precondition: context must be an Activity, or the cast throws ClassCastException.
     * Construction immediately starts a load.
     */
    public AdmobNativeAdManager(Context context) {
        this.context = context;
        this.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";  // Ad Unit ID
        initialize((Activity) context);
    }

    /**
     * Each call builds a new wrapper and schedules another load. It must run on a thread with a
     * Looper, because loadAd creates a Handler.
     */
    public void initialize(Activity activity) {
        Log.d("AdmobNativeAd", "Initializing AdmobNativeAd");
        this.activity = activity;
        
        // Get screen dimensions
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        
        Log.d("AdmobNativeAd", "Screen size: " + screenWidth + "x" + screenHeight);
        
        // Create ad container with full width
        adContainer = new FrameLayout(activity);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        adContainer.setBackgroundColor(Color.TRANSPARENT);  // 기본 배경색
        Log.d("AdmobNativeAd", "Ad container created with MATCH_PARENT width");
        
        // Initialize the ad by default
        Log.d("AdmobNativeAd", "Auto loading native ad after initialization");
        // retryAttempt is still 0 here, so the first request goes out after 2^0 = 1 second.
        loadAd(adUnitId);
    }

    /**
     * True only after at least one successful load, because nativeAdView is assigned only inside
     * the load callback.
     */
    public boolean isAdReady() {
        boolean isReady = nativeAd != null && nativeAdView != null && adContainer != null;
        Log.d("AdmobNativeAd", "Checking if ad is ready: " + isReady);
        return isReady;
    }

    public void showAd() {
        Log.d("AdmobNativeAd", "ShowAd called");
        // Without an activity or wrapper nothing is posted, and the call only logs.
        if (activity != null && adContainer != null) {
            activity.runOnUiThread(() -> {
                Log.d("AdmobNativeAd", "Running on UI thread");
                
                // 기존 컨테이너가 있다면 제거
                if (adContainer.getParent() != null) {
                    Log.d("AdmobNativeAd", "Ad container has parent, removing it");
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }
                
                // 광고 컨테이너 배경을 투명으로 설정
                adContainer.setBackgroundColor(Color.TRANSPARENT);
                
                // With no ad loaded yet, this only schedules a load and returns, so the caller has
                // to call showAd again once the ad arrives.
                if (nativeAd == null) {
                    Log.d("AdmobNativeAd", "Native ad is null, reloading ad");
                    loadAd(adUnitId);
                    return;
                }
                
                if (nativeAdView != null) {
                    Log.d("AdmobNativeAd", "Native ad view exists, setting visibility");
                    nativeAdView.setVisibility(View.VISIBLE);
                    
                    // The wrapper gets full width and wraps its height, and the target container
                    // converts these parameters into its own kind when it adds it.
                    if (targetContainer != null) {
                        // 타겟 컨테이너에 광고 추가
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        adContainer.setLayoutParams(params);
                        Log.d("AdmobNativeAd", "Adding ad to target container with MATCH_PARENT width");
                        targetContainer.addView(adContainer);
                    } else {
                        // WindowManager를 사용하지 않고 직접 추가
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        );
                        params.gravity = Gravity.CENTER;
                        
                        Log.d("AdmobNativeAd", "Created WindowManager.LayoutParams with size: " + 
                              ViewGroup.LayoutParams.MATCH_PARENT + "x" + 
                              ViewGroup.LayoutParams.WRAP_CONTENT);
                        
                        try {
                            activity.getWindow().addContentView(adContainer, params);
                            Log.d("AdmobNativeAd", "Successfully added ad container to window");
                        } catch (Exception e) {
                            Log.e("AdmobNativeAd", "Error adding ad container to window: " + e.getMessage());
                        }
                    }
                    
                    // 레이아웃 업데이트 강제 실행
                    adContainer.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    );
                    adContainer.layout(0, 0, adContainer.getMeasuredWidth(), adContainer.getMeasuredHeight());
                    adContainer.invalidate();
                    Log.d("AdmobNativeAd", "Invalidated ad container");
                    
                    if (nativeAdView != null) {
                        nativeAdView.invalidate();
                        Log.d("AdmobNativeAd", "Invalidated native ad view");
                    }
                    
                    adContainer.setVisibility(View.VISIBLE);
                    Log.d("AdmobNativeAd", "Ad container set to visible");
                    Log.d("AdmobNativeAd", "Final state - Container size: " + adContainer.getWidth() + "x" + adContainer.getHeight());
                } else {
                    Log.e("AdmobNativeAd", "Native ad view is null!");
                    loadAd(adUnitId);
                }
            });
        } else {
            Log.e("AdmobNativeAd", "Activity or ad container is null - Activity: " + (activity != null) + ", adContainer: " + (adContainer != null));
        }
    }

    /**
     * Color.parseColor throws on a malformed string such as "red1". The field is assigned only
     * after parsing succeeds, so a bad value leaves the old colour in place.
     */
    public void setBackgroundColor(String colorHex) {
        try {
            backgroundColor = Color.parseColor(colorHex);
            Log.d("AdmobNativeAd", "Background color set to: " + colorHex);
            // 이미 광고가 로드된 경우 배경색 즉시 업데이트
            if (nativeAdView != null) {
                activity.runOnUiThread(() -> {
                    // Child 0 is the background container that populateNativeAdView adds first.
                    View background = nativeAdView.getChildAt(0);
                    if (background != null) {
                        background.setBackgroundColor(backgroundColor);
                        Log.d("AdmobNativeAd", "Updated existing background color");
                    }
                });
            }
        } catch (Exception e) {
            Log.e("AdmobNativeAd", "Invalid color format for background: " + colorHex);
        }
    }

    /**
     * The ad unit id is passed in rather than read from the field, and NativeAdListener keeps the
     * same id for its retries.
     */
    public void loadAd(String ad_unit_id) {
        Log.d("AdmobNativeAd", "Starting to load native ad with unit ID: " + ad_unit_id);
        
        // The load callback fills in the ad view, and NativeAdListener handles failures,
        // impressions and the load notice.
        AdLoader adLoader = new AdLoader.Builder(activity, ad_unit_id)
            .forNativeAd(nativeAd -> {
                // The lambda parameter shadows the field; a previously held ad is destroyed and
                // replaced.
                if (this.nativeAd != null) {
                    this.nativeAd.destroy();
                }
                this.nativeAd = nativeAd;
                Log.d("AdmobNativeAd", "Native ad instance saved");
                
                // Create the native ad view
                nativeAdView = new NativeAdView(activity);
                Log.d("AdmobNativeAd", "Native ad view created");
                
                populateNativeAdView(nativeAdView, nativeAd);
                Log.d("AdmobNativeAd", "Native ad view setup completed");
                
                // Add the native ad view to our container
                adContainer.removeAllViews();
                adContainer.addView(nativeAdView);
                Log.d("AdmobNativeAd", "Native ad view added to container");
                
                retryAttempt = 0;
                Log.d("AdmobNativeAd", "Retry attempt reset to 0");
            })
            .withAdListener(new NativeAdListener(this, ad_unit_id))
            .build();

        // Schedule the ad load request
        long delaymillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        Log.d("AdmobNativeAd", "Scheduling ad load with delay: " + delaymillis + "ms");
        // The no-argument Handler posts to the calling thread's Looper, so the request runs on
        // that thread after the delay.
        new Handler().postDelayed(() -> {
            Log.d("AdmobNativeAd", "Executing ad load request");
            adLoader.loadAd(new AdRequest.Builder().build());
        }, delaymillis);
    }
    
    /**
     * Same pattern as setBackgroundColor: a bad hex string is logged and the previous colour is
     * kept.
     */
    public void setButtonColor(String colorHex) {
        try {
            buttonColor = Color.parseColor(colorHex);
            Log.d("AdmobNativeAd", "Button color set to: " + colorHex);
            // 이미 광고가 로드된 경우 버튼 색상 즉시 업데이트
            if (nativeAdView != null && nativeAdView.getCallToActionView() != null) {
                activity.runOnUiThread(() -> {
                    View button = nativeAdView.getCallToActionView();
                    // The call-to-action view that populateNativeAdView registers is a Button.
                    // This check skips the repaint if some other kind of view is registered.
                    if (button instanceof Button) {
                        button.setBackgroundColor(buttonColor);
                        Log.d("AdmobNativeAd", "Updated existing button color");
                    }
                });
            }
        } catch (Exception e) {
            Log.e("AdmobNativeAd", "Invalid color format for button: " + colorHex);
        }
    }
    
    /**
     * Only detaches the wrapper. The ad and its view stay loaded, so a later showAd can attach
     * them again without a new request.
     */
    public void hideAd() {
        Log.d("AdmobNativeAd", "Hiding ad");
        if (activity != null && adContainer != null) {
            activity.runOnUiThread(() -> {
                if (adContainer.getParent() != null) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    Log.d("AdmobNativeAd", "Ad container removed from parent");
                }
            });
        }
    }

    /**
     * The size comes from the width captured in initialize. For example, a 1080 px wide screen
     * gives 864 px wide and 1296 px high.
     */
    public void setAdPosition(int x, int y) {
        // 광고 크기 계산 (화면 비율에 맞춰 조정)
        int adWidth = (int) (screenWidth * 0.8); // 화면 너비의 80%
        int adHeight = (int) (adWidth * 1.5); // 비율 유지
        
        Log.d("AdmobNativeAd", "Setting native ad position: x=" + x + ", y=" + y + ", width=" + adWidth + ", height=" + adHeight);
        
        // If the wrapper has no parent, nothing is changed, so this only works after showAd has
        // attached it.
        if (activity != null && adContainer != null) {
            activity.runOnUiThread(() -> {
                if (adContainer.getParent() != null) {
                    // The parent converted the params to its own margin params when it added the
                    // container, so x and y become the left and top margins in that parent.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                    params.leftMargin = x;
                    params.topMargin = y;
                    params.width = adWidth;
                    params.height = adHeight;
                    
                    adContainer.setLayoutParams(params);
                    Log.d("AdmobNativeAd", "Ad position updated with size: " + adWidth + "x" + adHeight + "px");
                }
            });
        }
    }
    
    /**
     * Builds this tree: adView, then a coloured background container, then a vertical main layout.
     * The main layout holds a row with a 48 dp icon and weighted text column, and below it the
     * call-to-action container. An "Ad" label sits over the top-start corner. The method then
     * fills the views from the ad's assets and binds the ad.
     */
    public void populateNativeAdView(NativeAdView adView, NativeAd nativeAd) {
        Log.d("AdmobNativeAd", "Setting up native ad view");

        final float density = activity.getResources().getDisplayMetrics().density;
        // Converts 8 dp into pixels. For example, density 2.0 gives 16 px.
        int padding = (int) (8 * density);
        Log.d("AdmobNativeAd", "Screen density: " + density + ", padding: " + padding + "px");

        // Create background container
        FrameLayout backgroundContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bgParams.leftMargin = 0;
        bgParams.rightMargin = 0;
        backgroundContainer.setLayoutParams(bgParams);
        
        // Masks off alpha, so 0xFF336699 becomes "#336699". The string is only used for the log
        // line.
        String hexColor = String.format("#%06X", (0xFFFFFF & backgroundColor));
        Log.d("AdmobNativeAd", "Setting background color: " + hexColor);
        backgroundContainer.setBackgroundColor(backgroundColor);
        // Added first, so it is adView's child 0, which setBackgroundColor and the post-layout
        // pass depend on.
        adView.addView(backgroundContainer);

        // Create main layout with padding
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mainParams.leftMargin = 0;
        mainParams.rightMargin = 0;
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setPadding(padding, padding, padding, padding);
        backgroundContainer.addView(mainLayout);

        // Create a horizontal container for icon and content
        LinearLayout horizontalLayout = new LinearLayout(activity);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        horizontalLayout.setLayoutParams(horizontalParams);
        mainLayout.addView(horizontalLayout);

        // Create icon container
        FrameLayout iconContainer = new FrameLayout(activity);
        LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(
            (int)(48 * density),
            (int)(48 * density)
        );
        iconContainerParams.gravity = Gravity.TOP;
        iconContainer.setLayoutParams(iconContainerParams);
        
        // Add icon view
        ImageView iconView = new ImageView(activity);
        iconView.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adView.setIconView(iconView);
        iconContainer.addView(iconView);
        horizontalLayout.addView(iconContainer);

        // Create vertical container for text content
        LinearLayout textLayout = new LinearLayout(activity);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the text column all of the row's width left after the icon
        // and its start margin.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.0f
        );
        textParams.setMarginStart(padding);
        textLayout.setLayoutParams(textParams);
        horizontalLayout.addView(textLayout);

        // Add headline
        TextView headlineView = new TextView(activity);
        headlineView.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        headlineView.setTextSize(14);
        headlineView.setTextColor(Color.parseColor("#000000"));
        headlineView.setTypeface(null, Typeface.BOLD);
        // One line, with an ellipsis at the end, so a long headline cannot push the row taller.
        headlineView.setMaxLines(1);
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        adView.setHeadlineView(headlineView);
        textLayout.addView(headlineView);

        // Add star rating bar
        LinearLayout ratingLayout = new LinearLayout(activity);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        ratingParams.topMargin = padding;
        ratingLayout.setLayoutParams(ratingParams);
        textLayout.addView(ratingLayout);

        // Add 5 yellow stars
        int starSize = (int)(12 * density);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(activity);
            star.setLayoutParams(new LinearLayout.LayoutParams(starSize, starSize));
            star.setImageResource(android.R.drawable.star_big_on);
            star.setColorFilter(Color.parseColor("#FFD700")); // Gold color for stars
            ratingLayout.addView(star);
        }

        // Add body text
        TextView bodyView = new TextView(activity);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bodyParams.topMargin = padding;
        bodyView.setLayoutParams(bodyParams);
        bodyView.setTextSize(12);
        bodyView.setTextColor(Color.parseColor("#666666"));
        // The body is capped at two lines, with an ellipsis at the end.
        bodyView.setMaxLines(2);
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        adView.setBodyView(bodyView);
        textLayout.addView(bodyView);

        // Create bottom container for CTA button
        FrameLayout ctaContainer = new FrameLayout(activity);
        LinearLayout.LayoutParams ctaContainerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        ctaContainerParams.topMargin = padding;
        ctaContainer.setLayoutParams(ctaContainerParams);
        mainLayout.addView(ctaContainer);

        // Add CTA button
        Button ctaButton = new Button(activity);
        FrameLayout.LayoutParams ctaParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // With buttonAtBottom the button is centered horizontally. Otherwise it is aligned to the
        // end edge.
        ctaParams.gravity = buttonAtBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.END | Gravity.CENTER_VERTICAL;
        ctaButton.setLayoutParams(ctaParams);
        String buttonHexColor = String.format("#%06X", (0xFFFFFF & buttonColor));
        Log.d("AdmobNativeAd", "Setting button color: " + buttonHexColor);
        ctaButton.setBackgroundColor(buttonColor);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setAllCaps(false);
        ctaButton.setTextSize(12);
        // These padding values are raw pixels and are not scaled by density, unlike padding.
        ctaButton.setPadding(24, 8, 24, 8);
        adView.setCallToActionView(ctaButton);
        ctaContainer.addView(ctaButton);

        // Add ad label
        TextView adLabel = new TextView(activity);
        adLabel.setText("Ad");
        adLabel.setTextColor(Color.GRAY);
        adLabel.setTextSize(10);
        adLabel.setPadding(4, 2, 4, 2);
        adLabel.setBackgroundColor(Color.LTGRAY);
        FrameLayout.LayoutParams adLabelParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        adLabelParams.gravity = Gravity.TOP | Gravity.START;
        adLabel.setLayoutParams(adLabelParams);
        backgroundContainer.addView(adLabel);

        // Populate the ad view with ad assets
        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        // Some ads have no icon, and then the icon view stays empty.
        if (adView.getIconView() != null && nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (adView.getCallToActionView() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Called after every asset view is registered and filled, so the SDK binds the ad to the
        // complete set of views.
        adView.setNativeAd(nativeAd);

        // Post to ensure the width and colors are set correctly after layout
        adView.post(() -> {
            if (targetContainer != null) {
                int targetWidth = targetContainer.getMeasuredWidth();
                Log.d("AdmobNativeAd", "Target container measured width: " + targetWidth);
                
                // A width of 0 means the target has not been measured yet. The layouts then keep
                // their MATCH_PARENT width.
                if (targetWidth > 0) {
                    // 배경 컨테이너와 메인 레이아웃의 너비를 타겟 컨테이너와 정확히 일치
                    ViewGroup.LayoutParams backgroundParams = backgroundContainer.getLayoutParams();
                    backgroundParams.width = targetWidth;
                    backgroundContainer.setLayoutParams(backgroundParams);
                    
                    ViewGroup.LayoutParams mainLayoutParams = mainLayout.getLayoutParams();
                    mainLayoutParams.width = targetWidth;
                    mainLayout.setLayoutParams(mainLayoutParams);
                    
                    Log.d("AdmobNativeAd", "Set exact width to background and main layout: " + targetWidth);
                    
                    // 레이아웃 즉시 업데이트 강제
                    backgroundContainer.requestLayout();
                    mainLayout.requestLayout();
                }
                
                // 최종 검증
                backgroundContainer.post(() -> {
                    int actualWidth = backgroundContainer.getMeasuredWidth();
                    Log.d("AdmobNativeAd", "Final background container width: " + actualWidth);
                    if (actualWidth != targetWidth) {
                        Log.e("AdmobNativeAd", "Width mismatch! Target: " + targetWidth + ", Actual: " + actualWidth);
                    }
                });
            }
            
            // Child 0 is the background container, which receives the current backgroundColor.
            View background = adView.getChildAt(0);
            if (background != null) {
                background.setBackgroundColor(backgroundColor);
                Log.d("AdmobNativeAd", "Confirmed background color after layout");
            }
            
            View button = adView.getCallToActionView();
            if (button instanceof Button) {
                button.setBackgroundColor(buttonColor);
                Log.d("AdmobNativeAd", "Confirmed button color after layout");
            }
        });
    }
}
