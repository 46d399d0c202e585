// Stand-in for SwipeBackLayout's SwipeBackActivity, for running the app here:
// an AppCompatActivity that only remembers the flag; there is no swipe gesture.
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
