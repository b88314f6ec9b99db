package com.dordeno.applock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3 x 3 grid of dots over the whole view. While the finger is down, each cell it enters is
 * added once to the pattern, which is kept as the cells' digits (0 to 8, row by row) in order.
 */
public class LockPatternView extends View {
	StringBuilder pattern = new StringBuilder();
	Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		line.setColor(Color.rgb(46, 160, 67));
		line.setStrokeWidth(8);
	}

	public String getPattern() {
		return pattern.toString();
	}

	public void clearPattern() {
		pattern.setLength(0);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pattern.setLength(0);
			// a new drawing starts with the cell under the finger
		case MotionEvent.ACTION_MOVE:
			float x = event.getX(), y = event.getY();
			// Outside touches are skipped, which keeps each index below 3.
			if (x >= 0 && y >= 0 && x < getWidth() && y < getHeight()) {
				// On 300 x 300, (250, 120) gives row 1, column 2, cell 1 * 3 + 2 = 5.
				String cell = String.valueOf((int) (y * 3 / getHeight()) * 3 + (int) (x * 3 / getWidth()));
				// Single-digit cells let indexOf find a revisit, which is not added again.
				if (pattern.indexOf(cell) < 0) {
					pattern.append(cell);
					invalidate();
				}
			}
		}
		// Returning true for ACTION_DOWN is what brings the later ACTION_MOVE events.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / 3f, h = getHeight() / 3f;
		// Lines are drawn first, so the dots cover their ends.
		for (int i = 1; i < pattern.length(); i++) {
			int a = pattern.charAt(i - 1) - '0', b = pattern.charAt(i) - '0';
			canvas.drawLine((a % 3 + 0.5f) * w, (a / 3 + 0.5f) * h, (b % 3 + 0.5f) * w, (b / 3 + 0.5f) * h, line);
		}
		for (int i = 0; i < 9; i++) {
			dot.setColor(pattern.indexOf(String.valueOf(i)) < 0 ? Color.GRAY : Color.rgb(46, 160, 67));
			canvas.drawCircle((i % 3 + 0.5f) * w, (i / 3 + 0.5f) * h, Math.min(w, h) / 6, dot);
		}
	}
}
