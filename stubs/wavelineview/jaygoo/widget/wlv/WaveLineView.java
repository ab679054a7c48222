// Stand-in for jaygoo's WaveLineView (jaygoo.widget.wlv), which no registry here serves (it is
// published on JitPack only). A plain View with the members the app calls: it draws one line across
// its middle in the line colour, as high as the volume says while the animation runs.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume = 50;
    private boolean running;

    public WaveLineView(Context context) {
        super(context);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        invalidate();
    }

    public void setVolume(int volume) {
        this.volume = volume;
        invalidate();
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = running ? Math.max(2f, getHeight() * Math.min(volume, 100) / 100f) : 2f;
        canvas.drawRect(0, (getHeight() - height) / 2f, getWidth(), (getHeight() + height) / 2f, paint);
    }
}
