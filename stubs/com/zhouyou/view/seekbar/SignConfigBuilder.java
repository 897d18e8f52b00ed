// Stands in for SignSeekBar's com.zhouyou.view.seekbar.SignConfigBuilder (library not served): the
// seek bar's range, progress and colours, set in a chain and applied by build().
package com.zhouyou.view.seekbar;

public class SignConfigBuilder {
    float min;
    float max = 100;
    float progress;
    int trackColor = 0xFFE0E0E0;
    int secondTrackColor = 0xFF49999A;
    int thumbColor = 0xFF49999A;
    private final SignSeekBar seekBar;

    SignConfigBuilder(SignSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public SignConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public SignConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public SignConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    /** Colour of the whole track. */
    public SignConfigBuilder trackColor(int color) {
        trackColor = color;
        return this;
    }

    /** Colour of the track up to the progress. */
    public SignConfigBuilder secondTrackColor(int color) {
        secondTrackColor = color;
        return this;
    }

    public SignConfigBuilder thumbColor(int color) {
        thumbColor = color;
        return this;
    }

    public void build() {
        seekBar.config(this);
    }
}
