/*
 * Replaces the content with one empty layout and then starts TTSDK on this activity, so TTSDK
 * finds the layout in place and reaches it through getFrame.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's start. Its frame fills the screen and holds the views that TTSDK shows; it is a
 * RelativeLayout so that the banner can be aligned to its bottom.
 */
public class AppActivity extends Cocos2dxActivity {
    private RelativeLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frame = new RelativeLayout(this);
        setContentView(frame);
        // Runs after frame is assigned and set as content, so getFrame already returns the layout
        // while init runs.
        new TTSDK().init(this);
    }

    public RelativeLayout getFrame() {
        return frame;
    }
}
