/*
 * Adapts sprites to the tween engine: each tween type from 1 to 9 names one sprite property.
 * getValues copies the current values into the result array and returns how many it wrote, and
 * setValues writes interpolated values back through the matching setters. The Object overloads
 * cast their target to Sprite, so a tween on any other type throws ClassCastException.
 */
package jp.co.telvivio.glgame;

import aurelienribon.tweenengine.TweenAccessor;

public class GLObjectAccessor implements TweenAccessor<Object> {

	@Override
	public int getValues(final Object target, final int property, final float[] result) {
		return getValues((Sprite) target, property, result);
	}
	
	public int getValues(final Sprite sprite, final int property, final float[] result) {
		// An unknown type leaves result untouched and returns -1; the assert fires only when
		// assertions are enabled.
		int retval = -1;
		switch (property) {
		case 1: // move
			result[0] = sprite.getLeft();
			result[1] = sprite.getTop();
			retval = 2;
			break;
		case 2: // position
			result[0] = sprite.getCenterX();
			result[1] = sprite.getCenterY();
			retval = 2;
			break;
		case 3: // scale
			result[0] = sprite.getScaleX();
			result[1] = sprite.getScaleY();
			retval = 2;
			break;
		case 4: // rotation
			result[0] = sprite.getRotation();
			retval = 1;
			break;
		case 5: // alpha
			result[0] = sprite.getAlpha();
			retval = 1;
			break;
		case 6: // position x
			result[0] = sprite.getCenterX();
			retval = 1;
			break;
		case 7: // position y
			result[0] = sprite.getCenterY();
			retval = 1;
			break;
		case 8: // top
			result[0] = sprite.getTop();
			retval = 1;
			break;
		case 9: // left
			result[0] = sprite.getLeft();
			retval = 1;
			break;
		default:
			assert (false);
			break;
		}
		return retval;
		
		
	}

	@Override
	public void setValues(final Object target, final int property, final float[] newValues) {
		setValues((Sprite) target, property,  newValues);
	}	

	public void setValues(final Sprite sprite, final int property, final float[] newValues) {
		switch (property) {
		// Types 1, 8 and 9 are read with getLeft and getTop but written through moveLeft and
		// moveTop, while types 2, 6 and 7 use the centre accessors both ways.
		case 1: // move
			sprite.moveLeft(newValues[0]);
			sprite.moveTop(newValues[1]);
			break;
		case 2: // position
			sprite.setCenterX(newValues[0]);
			sprite.setCenterY(newValues[1]);
			break;
		case 4: // rotation
			sprite.setRotation(newValues[0]);
			break;
		case 3: // scale
			sprite.setScaleX(newValues[0]);
			sprite.setScaleY(newValues[1]);
			break;
		case 5: // alpha
			sprite.setAlpha(newValues[0]);
			break;
		case 6: // position x
			sprite.setCenterX(newValues[0]);
			break;
		case 7: // position y
			sprite.setCenterY(newValues[0]);
			break;
		case 8: // top
			sprite.moveTop(newValues[0]);
			break;
		case 9: // left
			sprite.moveLeft(newValues[0]);
			break;
		default:
			assert (false);
			break;
		}
	}

}
