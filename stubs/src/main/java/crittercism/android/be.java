// Stand-in for crittercism.android.be of the crash reporter SDK: a shape drawn filled and then outlined with the
// border paint a.
package crittercism.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public final class be extends ShapeDrawable
{
	public final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);

	public be(Shape shape)
	{
		super(shape);
		a.setStyle(Paint.Style.STROKE);
		a.setStrokeWidth(2);
	}

	protected void onDraw(Shape shape, Canvas canvas, Paint paint)
	{
		shape.draw(canvas, paint);
		shape.draw(canvas, a);
	}
}
