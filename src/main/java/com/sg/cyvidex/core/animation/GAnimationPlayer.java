/*
 * Maps elapsed time, or explicit steps, onto a sequence of frame numbers. Each constructor expands
 * its input into frameSequence, where frame i appears as many times as its count, stored as i+1,
 * or as -(i+1) when the count is zero or negative. getKeyFrameIndex turns accumulated time into a
 * slot according to the play mode, isFinished checks that slot against the mode's end, and
 * updateFrame reports whether the slot changed since its last call. getFrameIndex and next offer a
 * step-by-step alternative driven by the caller, and reset rewinds the clock.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ShortArray;
import com.sg.cyvidex.core.animation.GAnimationManager.GFrameData;

/**
 * 简单动画播放器
 */
public class GAnimationPlayer {
	
    public static final byte NORMAL = 0x00;
    public static final byte REVERSED = 0x01;
    public static final byte LOOP = 0x02;
    public static final byte LOOP_REVERSED = 0x03;
    public static final byte LOOP_PINGPONG = 0x04;
    public static final byte LOOP_RANDOM = 0x05;
    
    private byte playMode = NORMAL;
    
    private short[] frameSequence;  									//动画帧序列,数据大于0为正序第几帧,小于0为逆序第几帧
    private float frameDuration;     						//动画帧间隔时间
    private float animationDuration;        				//动画时间(frameSequence.length * frameDuration)
    /**
     * -1 never equals a real slot, so the first updateFrame after construction or reset reports a
     * change.
     */
    private int lastFrameSequenceIndex = -1;          	//上一个动画帧序列的关键帧索引
    private int frameSequenceIndex;            			//动画帧序列的关键帧索引
    private float runTimeCount;             //总运行时间
    /**
     * Set by next and consumed by the next getFrameIndex, so several next calls between reads
     * advance only one step.
     */
    private boolean isNext = false;                 //下一帧
    
    /**
     *
     * @param frameDuration 帧播放时间间隔
     * @param list 帧顺序表
     */
    public GAnimationPlayer(float frameDuration, int[] list) {
    	this(frameDuration, list, NORMAL);
    }
    
    public GAnimationPlayer(float frameDuration, int[] list, byte mode) {
        this.frameDuration = frameDuration;
        playMode = mode;
        frameSequence = initFrameSequence(list);
        // Length of one pass: 6 slots at 0.1 each give 0.6.
        animationDuration = frameSequence.length * frameDuration;
    }
    
    /**
     *
     * @param frameDuration 帧播放时间间隔
     * @param keyFrames 图片数组
     * @param loopCount 每帧重复次数
     */
    public GAnimationPlayer(float frameDuration, TextureRegion[] keyFrames, int loopCount) {
    	this(frameDuration, keyFrames, loopCount, NORMAL);
    }
    
    public GAnimationPlayer(float frameDuration, TextureRegion[] keyFrames, int loopCount, byte mode) {
        this.frameDuration = frameDuration;
        playMode = mode;
        frameSequence = initFrameSequence(keyFrames, loopCount);
        animationDuration = frameSequence.length * frameDuration;
    }
    
    /**
    *
    * @param frameDuration 帧播放时间间隔
    * @param frameData 帧数据
    */
   public GAnimationPlayer(float frameDuration, GFrameData[] frameData) {
   	this(frameDuration, frameData, NORMAL);
   }
   
   public GAnimationPlayer(float frameDuration, GFrameData[] frameData, byte mode) {
       this.frameDuration = frameDuration;
       playMode = mode;
       frameSequence = initFrameSequence(frameData);
       animationDuration = frameSequence.length * frameDuration;
   }

    /**
     * Walks the same expansion as initFrameSequence: delays {2, 1, 3} give slots 0-1 to frame 0,
     * slot 2 to frame 1 and slots 3-5 to frame 2, so slot 2 returns 1; a slot past the end returns
     * -1.
     */
    public static int getRealKeyFrame(GFrameData[] frameData, int frame) {
    	int index = 0;
    	for (int i = 0; i < frameData.length; i++) {
    		GFrameData gFrame = frameData[i];
    		for (int j = 0; j < Math.abs(gFrame.delay); j++) {
    			if (index++ == frame) {
    				return i;
    			}
    		}
    	}
    	return -1;
    }

    private static short[] initFrameSequence(int[] list) {
        ShortArray frameSequence = new ShortArray();
        for (int i = 0; i < list.length; i++) {
            int t = list[i];
            for(int j=0; j<Math.abs(t); ++j) {
                // Counts {2, -1, 3} give [1, 1, -2, 3, 3, 3]; a count of 0 adds no slot, so that
                // frame never shows.
                frameSequence.add(t<=0?-(i+1):(i+1));
            }
        }
        return frameSequence.toArray();
    }
    
    private static short[] initFrameSequence(TextureRegion[] keyFrames, int repeat) {
        ShortArray frameSequence = new ShortArray();
        for (int i = 0; i < keyFrames.length; i++) {
            // Every frame gets the same repeat count and a positive number; a repeat of 0 or less
            // gives an empty sequence.
            for (int j = 0; j < repeat; j++) {
                frameSequence.add(i+1);
            }
        }
        return frameSequence.toArray();
    }
    
    private static short[] initFrameSequence(GFrameData[] frameData) {
        ShortArray frameSequence = new ShortArray();
        for (int i = 0; i < frameData.length; i++) {
        	GFrameData gFrame = frameData[i];
            int t = gFrame.delay;
            for(int j=0; j<Math.abs(t); ++j) {
                frameSequence.add(t<=0?-(i+1):(i+1));
            }
        }
        return frameSequence.toArray();
    }
    
    public int frameSequenceLen(){
    	return frameSequence.length;
    }
    
    /**
     *
     * @return 动画帧
     */
    public int getFrameIndex(int frameIndex) {
    	// frameIndex is a 1-based slot number. Past the end, NORMAL stays on the last slot and
    	// LOOP returns to 1, while every other mode returns length + 1 as it is.
    	if (isNext) {
    		isNext = false;
    		frameIndex++;
    		if (frameIndex > frameSequence.length) {
    			switch (playMode) {
				case NORMAL:
	    			frameIndex = frameSequence.length;
	    			break;
				case LOOP:
	    			frameIndex = 1;
	    			break;
				}
    		}
    	}
        return frameIndex;
    }
    
    public short getKeyFrameIndex(float delta){//通过时间取出关键帧索引
    	int sums = frameSequence.length;
    	// The slot comes from the time before this delta is added, so the first call after reset
    	// always gives slot 0 and each delta shows only on the next call.
    	frameSequenceIndex = (int) (runTimeCount / frameDuration);
    	runTimeCount += delta;
    	// A one-slot sequence, or a negative index, returns 1 rather than a sequence entry.
    	if(sums == 1 || frameSequenceIndex < 0)return 1;
        switch (playMode) {
            case NORMAL:
                // With 6 slots at 0.1 each and 0.75 elapsed the raw index is 7: NORMAL holds it at
                // 5, LOOP gives 1 and REVERSED gives max(6 - 7 - 1, 0) = 0.
                frameSequenceIndex = (short) Math.min(sums - 1, frameSequenceIndex);
                break;
            case LOOP:
            	frameSequenceIndex = (short) (frameSequenceIndex % sums);
                break;
            case REVERSED:
                frameSequenceIndex = (short) Math.max(sums - frameSequenceIndex - 1, 0);
                break;
            case LOOP_REVERSED:
                frameSequenceIndex = (short) (frameSequenceIndex % sums);
                frameSequenceIndex = (short) (sums - frameSequenceIndex - 1);
                break;
            case LOOP_RANDOM:
                frameSequenceIndex = (short) MathUtils.random(sums - 1);
                break;
            case LOOP_PINGPONG:
            	// The bounce period is 2 * sums - 2, which would be zero for one slot; the early
            	// return above keeps that case out. With 4 slots, raw indexes 0 to 5 give 0, 1, 2,
            	// 3, 2, 1 before repeating.
            	frameSequenceIndex %= (sums * 2 - 2);        
                if (frameSequenceIndex >= sums) {                
                    frameSequenceIndex = (short) (sums - 2 - (frameSequenceIndex - sums));                
                }
                break;
            default:
            	frameSequenceIndex = (short) Math.min(sums - 1, frameSequenceIndex);
                break;
        }
        // The result is a 1-based frame number, negative for frames from non-positive counts, not
        // an index into the frames.
        return  frameSequence[frameSequenceIndex];
    }
    
    /**
     *
     * @return 动画是否播放完毕
     */
    public boolean isFinished() {
        // Uses the slot from the last getKeyFrameIndex. The default covers NORMAL, LOOP and any
        // unknown mode, and LOOP_RANDOM never reports finished.
        switch (playMode) {
            default:
                if(frameSequence.length-1 == frameSequenceIndex)return true;
                break;
            case REVERSED:
            case LOOP_REVERSED:
                if(frameSequenceIndex == 0)return true;
                break;
            case LOOP_RANDOM:
                break;
            case LOOP_PINGPONG:
               // The way back down is detected from lastFrameSequenceIndex, which only updateFrame
               // writes, so isFinished must run before updateFrame in the same step or it never
               // sees the drop from 2 to 1.
               if(frameSequenceIndex == 1 && lastFrameSequenceIndex > frameSequenceIndex){
            	   return true;
               }
                break;
        }
        return false;
    }
    
    public void next() {
    	isNext = true;
    }
    
    /**
     * 重置动画时间
     */
    public void reset(){
    	// frameSequenceIndex keeps its last value; the next getKeyFrameIndex recomputes it from
    	// zero time.
    	runTimeCount = 0;
    	lastFrameSequenceIndex = -1;
    }
    
    /**
     * 检测是否更新动画帧
     * @return
     */
    public boolean updateFrame(){
    	boolean isUpdate = false;
    	// Compares against the slot from the last getKeyFrameIndex; a second call in the same step
    	// returns false.
    	if(lastFrameSequenceIndex != frameSequenceIndex){
    		isUpdate = true;
    		lastFrameSequenceIndex = frameSequenceIndex;
    	}
    	return isUpdate;
    }

}
