/*
 * Static 2D helpers for scene2d actors. They map points and rectangles from an actor's local space
 * into its parent's space using the actor's position, origin, scale and rotation. They also
 * compute a direction angle between two points, test whether two segments cross, and parse string
 * arrays into numbers. Rectangles travel as eight floats holding the four corners in the order
 * (x,y), (x+w,y), (x+w,y+h), (x,y+h). getRect and getHitRect fill such an array, and toParentRect
 * transforms it in place. The overloads that take no output array write into the shared static
 * point and rect buffers and return those same arrays, so the next call overwrites the result.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

public class GMath
{
    private static float[] localX = new float[4];
    private static float[] localY = new float[4];
    /**
     * Shared buffer: setPoint writes a local point into it, getPoint reads it as input and then
     * overwrites it with the parent-space result, and the short isCross overload stores the
     * crossing here.
     */
    private static final float[] point = new float[2];
    private static final float[] rect = new float[8];
    private static float[] worldOriginX = new float[4];
    private static float[] worldOriginY = new float[4];


    /**
     * Returns the direction in degrees, in [0, 360). acos of the x share gives 0..180, and a
     * positive y turns it into 360 minus that: (0,0)->(0,1) gives 270 and (0,0)->(0,-1) gives 90.
     */
    public static float getDegree(float x1,float y1,float x2,float y2){
    	// Identical points would make the length zero and x divided by it NaN, so they return 0.
    	if(x1 == x2 && y1 == y2){
    		return 0;
    	}
    	float x = x2 - x1;
    	float y = y2 - y1;
    	float cos = (float) Math.sqrt(x*x+y*y);
    	float degree = MathUtils.radiansToDegrees * (float) Math.acos(x/cos);
    	if(y > 0){
    		degree = 360 - degree;
    	}
    	return degree;
    }
    
    public static float[] getHitRect(Flyer e, int[] hitArea){
    	return getHitRect(e, hitArea,rect);
    }
    
	public static float[] getHitRect(Flyer e,int[] hitArea,float[] rect){
		rect[0] = hitArea[0];
		rect[6] = rect[0];
		rect[1] = hitArea[1];
		rect[3] = rect[1];
		rect[4] = rect[0] + hitArea[2];
		rect[2] = rect[4];
		rect[7] = rect[1] + hitArea[3];
		rect[5] = rect[7];
		// The origin is zeroed during the conversion so scale and rotation pivot on the flyer's
		// local (0,0), then restored so the flyer is unchanged afterwards.
		float originX = e.getOriginX();
		float originY = e.getOriginY();
		e.setOrigin(0, 0);
		toParentRect(e, rect);
		e.setOrigin(originX, originY);
		return rect;
	}

	/**
	 * Call setPoint first, since the local point is read from the point buffer. Example with no
	 * scale or rotation: actor at (10,20), origin (5,5), point (2,3) gives toX = -3 and x1 = 15,
	 * so the point becomes (12,23).
	 */
	public static float[] getPoint(Actor actor) {
		float x = actor.getX() + point[0];
		float y = actor.getY() + point[1];
		float originX = actor.getOriginX() - point[0];
		float originY = actor.getOriginY() - point[1];
		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();
		float toX = -originX;
		float toY = -originY;
		float x1 = x - toX;
		float y1 = y - toY;
		if (scaleX != 1 || scaleY != 1) {
			toX *= scaleX;
			toY *= scaleY;
		}
		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation);

			point[0] = toX * cos - toY * sin
					+ x1;
			point[1] = toX * sin + toY * cos
					+ y1;
		} else {
			point[0] = x1 + toX;
			point[1] = y1 + toY;
		}
		return point;
	}
	
	public static float getPointX() {
		return point[0];
	}

	public static float getPointY() {
		return point[1];
	}
	public static float getRect(int i) {
		return rect[i];
	}
	
	public static float[] getRect(Actor actor) {
		return getRect(actor, rect);
	}
	
	/**
	 * Computes the corners of the actor's bounds in the parent's coordinates.
	 * @param subres the output array for the four corners.
	 **/
	public static float[] getRect(Actor actor, float[] subres) {
		subres[0] = 0;
		subres[6] = subres[0];
		subres[1] = 0;
		subres[3] = subres[1];
		subres[4] = subres[0] + actor.getWidth();
		subres[2] = subres[4];
		subres[7] = subres[1] + actor.getHeight();
		subres[5] = subres[7];
		return toParentRect(actor, subres);
	}

	/**
	 * Check whether two lines cross  
	 */
	public static boolean isCross(float line1x1, float line1y1, float line1x2,
			float line1y2, float line2x1, float line2y1, float line2x2,
			float line2y2) {
		return isCross(point, line1x1, line1y1, line1x2, line1y2, line2x1,
				line2y1, line2x2, line2y2);
	}
	
	/**
	 * Intersects the infinite lines through both segments and accepts the point only within one
	 * unit of both bounding boxes. Example: (0,0)-(2,2) and (0,2)-(2,0) give k5 = 8 and x = 8/8 =
	 * 1, then y = 1, so subres becomes (1,1). subres is left untouched on false.
	 */
	public static boolean isCross(float[] subres,float line1x1, float line1y1, float line1x2,
			float line1y2, float line2x1, float line2y1, float line2x2,
			float line2y2) {
		float x, y, x1, y1, x2, y2;
		// The crossing comes from the segments as given: their x and y sorted apart would mirror a
		// segment of negative slope. The sorted bounds below serve the box test alone.
		float k1 = line1x1 - line1x2;
		float k2 = line2x1 - line2x2;
		float k3 = line1y1 - line1y2;
		float k4 = line2y1 - line2y2;
		float k5 = k3 * k2 - k4 * k1;
		// Zero means parallel or collinear lines, or a zero-length segment, which never count as
		// crossing.
		if (k5 == 0) {
			return false;
		}
		x = ((line2y1 - line1y1) * k1 * k2 + k3 * k2 * line1x1 - k4 * k1
				* line2x1)
				/ k5;
		// When k1 is 0 the first line is vertical, so y comes from the second line; k2 is then
		// nonzero, since otherwise k5 would have been 0.
		if (k1 != 0) {
			y = line1y1 + (x - line1x1) * k3 / k1;
		} else {
			y = line2y1 + (x - line2x1) * k4 / k2;
		}
		if (line1x1 > line1x2) {
			x1 = line1x2;
			x2 = line1x1;
		} else {
			x1 = line1x1;
			x2 = line1x2;
		}
		if (line1y1 > line1y2) {
			y1 = line1y2;
			y2 = line1y1;
		} else {
			y1 = line1y1;
			y2 = line1y2;
		}
		// The first segment's parameters are reused from here on to hold the second segment's
		// sorted bounds.
		if (line2x1 > line2x2) {
			line1x1 = line2x2;
			line1x2 = line2x1;
		} else {
			line1x1 = line2x1;
			line1x2 = line2x2;
		}
		if (line2y1 > line2y2) {
			line1y1 = line2y2;
			line1y2 = line2y1;
		} else {
			line1y1 = line2y1;
			line1y2 = line2y2;
		}

		if (x1 - x > 1 || x - x2 > 1 || y1 - y > 1 || y - y2 > 1
				|| line1x1 - x > 1 || x - line1x2 > 1 || line1y1 - y > 1
				|| y - line1y2 > 1) {
			return false;
		}
		subres[0] = x;
		subres[1] = y;
		return true;
	}

	public static void setPoint(float x, float y) {
		point[0] = x;
		point[1] = y;
	}

	public static float[] toFloatArray(String[] in) {
		return toFloatArray(in, 0, in.length);
	}

	public static float[] toFloatArray(String[] in, int start) {
		return toFloatArray(in, start, in.length);
	}

	/**
	 * Parses in[start] through in[end-1]. An end below start gives a negative array size, and a
	 * non-numeric entry throws NumberFormatException.
	 */
	public static float[] toFloatArray(String[] in, int start, int end) {
		float[] out = new float[end - start];
		for (int i = 0; i < out.length; i++) {
			out[i] = Float.parseFloat(in[i + start]);
		}
		return out;
	}

	public static int[] toIntArray(String[] in) {
		return toIntArray(in, 0, in.length);
	}

	public static int[] toIntArray(String[] in, int start) {
		return toIntArray(in, start, in.length);
	}

	public static int[] toIntArray(String[] in, int start, int end) {
		int[] out = new int[end - start];
		for (int i = 0; i < out.length; i++) {
			out[i] = Integer.parseInt(in[i + start]);
		}
		return out;
	}

	  /** Transforms the specified four points in the actor's coordinates to be in the parent's coordinates. Note this method
     * mutates the input.
     * @param localCoords The input points and the output for the converted coordinates. */
	public static float[] toParentRect(Actor actor, final float[] localCoords) {
		// Only the first eight entries are used. worldOriginX works out to actor x plus origin x,
		// so with no scale or rotation each corner just shifts by the actor's position. The static
		// scratch arrays are shared by every call.
		final float x = actor.getX();
		final float y = actor.getY();
		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();
		for (int i = 0; i < 4; i++) {
			float localCoordX = localCoords[i * 2];
			float localCoordY = localCoords[i * 2 + 1];
			localX[i] = localCoordX - actor.getOriginX();
			localY[i] = localCoordY - actor.getOriginY();
			worldOriginX[i] = x + localCoordX - localX[i];
			worldOriginY[i] = y + localCoordY - localY[i];
			if (scaleX != 1 || scaleY != 1) {
				localX[i] *= scaleX;
				localY[i] *= scaleY;
			}

		}
		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation);

			for (int i = 0; i < 4; i++) {
				localCoords[i * 2] = localX[i] * cos - localY[i] * sin
						+ worldOriginX[i];
				localCoords[i * 2 + 1] = localX[i] * sin + localY[i] * cos
						+ worldOriginY[i];
			}
		} else {

			for (int i = 0; i < 4; i++) {
				localCoords[i * 2] = localX[i] + worldOriginX[i];
				localCoords[i * 2 + 1] = localY[i] + worldOriginY[i];
			}
		}

		return localCoords;
	}
}
