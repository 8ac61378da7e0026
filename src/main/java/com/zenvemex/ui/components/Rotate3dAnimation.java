/*
 * An Animation that rotates its target about the X axis from fromDegrees to toDegrees while
 * translating it along the camera's Z axis by a share of depth. The rotation pivots on the fixed
 * centerX/centerY given to the constructor. A Camera created in initialize turns each frame's
 * translation and rotation into the Transformation's matrix, so initialize must run before
 * applyTransformation. reverse chooses whether the Z offset grows from 0 to depth or shrinks from
 * depth to 0.
 */
package com.zenvemex.ui.components;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D旋转动画
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees; // 角度
    private final float toDegrees;
    private final float centerX; // 旋转中心坐标
    private final float centerY;
    private final float depth; // 旋转深度
    private final boolean reverse; // 动画的方向
    private Camera camera;

    /**
     * 构造方法
     * 
     * @param fromDegrees
     *            起始角度
     * @param toDegrees
     *            结束角度
     * @param centerX
     *            中心点X坐标
     * @param centerY
     *            中心点Y坐标
     * @param depth
     *            3D空间扭曲深度
     * @param reverse
     *            动画执行方向
     */
    public Rotate3dAnimation(
    		float fromDegrees, 
            float toDegrees, 
            float centerX,
            float centerY, 
            float depth, 
            boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
	public void initialize(
			int width, 
			int height, 
			int parentWidth,
			int parentHeight) {
        
    	super.initialize(width, height, parentWidth, parentHeight);
        // A new Camera is created on every initialize, so each run starts with a fresh one.
        camera = new Camera();
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear in interpolatedTime. For example, from 0 to 90 at time 0.5 gives 45 degrees.
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore wrap the frame's translate and rotate, so they do not build up on the
        // camera from one frame to the next.
        camera.save();
        if (reverse) {
            // With reverse the Z offset runs from 0 at the start to depth at the end; without it,
            // it runs from depth down to 0.
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // preTranslate moves the pivot to the origin before the camera transform and postTranslate
        // moves it back, so the rotation happens around the given center and not the view's
        // top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
