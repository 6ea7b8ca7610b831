/*
 * Turns horizontal drags into a countdown length in whole minutes and runs the countdown that
 * follows. Countdown state lives in CustomApplication.instance: the saved start and finish dates,
 * daojiMinutes, the paused flag and the shared tick MediaPlayer. bind supplies the dial, the text
 * view and the Handler, so it has to run before any timer starts. A Timer then fires TickTask
 * every 80 ms and posts to the Handler, so updateDisplay runs on the thread that called bind.
 * Dragging steps the dial and pauses the timer; lifting the finger starts a new countdown, or
 * resets when the count is zero.
 */
package com.zenvovex.yybs.daoji;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ZhuanDongView extends View implements View.OnTouchListener{
	
	private AppleView appleView;
	private TextView timeText;
	
	private Timer timer;
	private Handler handler;
	
	/**
	 * Holds the X of the previous touch event, so each move adds only its own delta to
	 * dragDistance.
	 */
	private float lastTouchX=0;
	private float dragDistance=0;
	/**
	 * Latches true once a drag step actually changes the minute count during a gesture.
	 */
	private boolean changed =false;
	private CountdownCallback daojiListener;
	
	private String finishedText=""; 

	public ZhuanDongView(Context context) {
		super(context);
		finishedText=getResources().getString(R.string.daoji_default_finsh_text);
	}
	

	/**
	 * Example: 125,300 ms gives 2 min 5 s. The trailing digit is (diff % 1000) / 100 = 3, the
	 * tenths of a second, so it always stays within 0–9 for non-negative input.
	 */
	private String formatTime(long diff) {
		long totalSeconds = diff / 1000;

		// 计算差多少小时
		long hours = totalSeconds / 3600;
		long rest = totalSeconds % 3600;

		// 计算差多少分钟
		long minutes = rest / 60;

		// 计算差多少秒
		long seconds = rest % 60;

		long minsecond=diff % 1000/100;
		// Java's remainder keeps the sign of diff, so a negative diff would give a negative tenths
		// digit; it is clamped to zero.
		if (minsecond<0) {
			minsecond=0;
		}
		// Hours are left out when zero; with hours present, 3,725,000 ms gives 1时2分5秒0.
		if (hours==0) {
			return minutes+"分"+seconds+"秒"+minsecond;
		}
		else {
			return hours+"时"+minutes+"分"+seconds+"秒"+minsecond;
		}
	}
	/**
	 * 刷新显示倒计时
	 */
	private void updateDisplay() {
		long time=System.currentTimeMillis();
		// Both differences count from now to the saved dates. A finish saved as Date(0) makes
		// diffFinsh negative at once, so a single countdown ends as soon as diffStart reaches
		// zero.
		long diffStart =CustomApplication.instance.getDaojiStart().getTime() - time;
		long diffFinsh =CustomApplication.instance.getDaojiFinish().getTime() - time;

		if (diffStart < 0)
			diffStart = 0;
		int minute=(int) (diffStart / (60 * 1000));
		// Partial minutes round up, e.g. 61,000 ms shows as 2 on the dial.
		if (diffStart%(60 * 1000)!=0) {
			minute=minute+1;
		}
		//超过设计宽度 直接显示0
		if (minute>CustomApplication.instance.getMaxMinutes()) {
			diffStart=0;
			minute=0;
		}
		CustomApplication.instance.daojiMinutes=minute;
		String diffStr = formatTime(diffStart);
		timeText.setText(diffStr);
		if (daojiListener!=null) {
			daojiListener.onTimeChanged(diffStr);
		}
		if (appleView.position!=minute) {
			appleView.position = CustomApplication.instance.daojiMinutes;
			appleView.invalidate();
		}
		// A repeated countdown keeps the timer running at zero until the later finish date also
		// passes; only then does the listener get the finished text, and the timer stops with its
		// sound released.
		if(diffStart <= 0 && diffFinsh<=0){ 
			if (daojiListener!=null) {
				daojiListener.onTimeChanged(finishedText);
				daojiListener.onFinished();
			}
			stopCountdown();
		}
	}
	private long getDiffTime()
	{
		int minute=CustomApplication.instance.daojiMinutes;
		return minute*60*1000;
	}
	/**
	 * 终止倒数计时
	 * @param stop
	 */
	private void stopTimer(boolean stop)
    {
		// stop decides whether a playing tick sound is stopped and released; the paused flag is
		// set and the timer cancelled either way.
		boolean playing=CustomApplication.instance.tickPlayer!=null;
		if (playing && stop) {
			CustomApplication.instance.tickPlayer.stop();
			CustomApplication.instance.tickPlayer.release();
			CustomApplication.instance.tickPlayer=null;
		}
		CustomApplication.instance.setDaojiPaused( true);
		
		//修改真正定时器
		if (timer!=null) {
			timer.cancel();
			timer=null;
		}
    }
	/**
	 * 开始定时
	 */
    private void startTimer() 
			
    {
    	// Cancelling first keeps a single Timer alive. It also sets the paused flag, which
    	// updatePauseState(true) then clears, so this order leaves the countdown marked as
    	// running.
    	stopTimer(false);
    	timer = new Timer();  
        timer.schedule(new TickTask(),0, 80);
        updatePauseState(true);
    }   
    /**
     * 按秒数设置倒计时
     * @param seconds
     */
    private void setDefalutDaoji(int seconds)
    {
    	String[] daojiSet=CustomApplication.readDaojiSettings(CustomApplication.instance.getDaojiFile());
    	int count=1;
    	// The seventh settings field, when present, is a repeat count; a non-numeric value throws
    	// NumberFormatException.
    	if (daojiSet.length>6) {
			count=Integer.valueOf(daojiSet[6]);
		}
    	long start=System.currentTimeMillis()+seconds*1000;
    	// With count > 1, finish lies (count-1) further periods after start, e.g. 300 s and count
    	// 3 give finish = start + 600 s; otherwise finish is Date(0).
    	long finish=count>1?start+(count-1)*seconds*1000:0;
    	CustomApplication.instance.saveDaoji( CustomApplication.instance.getDaojiFile().getAbsolutePath(),"0-0", new Date(start),seconds, new Date(finish));

    }
    /**
     * sound 效果
     */
    public void playTickSound()
    {
    	if (daojiListener!=null) {
			daojiListener.onTick();
		}
    	// Each tick sound also cancels the running timer, so dragging the dial pauses the
    	// countdown until the finger lifts.
    	stopTimer(false);
    	
    	if (CustomApplication.instance.isMuted()) {
    		return;
		}
    	//如果已经在播放 直接返回
    	if (CustomApplication.instance.tickPlayer != null) {
			return ;
		}
    	 try{
    		 CustomApplication.instance.tickPlayer=new MediaPlayer();  
          
             AssetFileDescriptor fd = this.getContext().getAssets().openFd("yuyin/zhuan.mp3");  
          
             CustomApplication.instance.tickPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());  
             fd.close();
              
             // The completion listener releases the player and clears the shared field so the next
             // tick can play; stopTimer(true) does the same early.
             CustomApplication.instance.tickPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
				
            	 @Override
            	 public void onCompletion(MediaPlayer mp) {
						CustomApplication.instance.tickPlayer.release();
						CustomApplication.instance.tickPlayer=null;
            	 } 
		     });
             CustomApplication.instance.tickPlayer.prepare();  
             CustomApplication.instance.tickPlayer.start();
            
    	  } 
		  catch (Exception e) {  
         
       }  
    }
    /**
     * force 暂停状态已经变化
     * @param force
     */
    public void updatePauseState(boolean force){
    	if (CustomApplication.instance.getDaojiPause()!=null || force) {
    		CustomApplication.instance.setDaojiPaused( false);
		}
    }
	public void stopCountdown() {// 停止闹钟
		stopTimer( true);
	}
	/**
	 * 强制条件下清空倒计时
	 */
	public void reset(boolean sound)
	{
		CustomApplication.instance.daojiMinutes=0;
		// Saving Date(0) as the start means bind will not resume a timer for this countdown,
		// because that start is never in the future.
		CustomApplication.instance.saveDaoji(null, null, new Date(0), 0, new Date(0));
		appleView.position = 0;
		timeText.setText(formatTime(0));
		
		stopCountdown();
		if (sound) {
			playTickSound();//播放倒计时提示音
		}
	}
	/**
	 * 绑定时钟控件
	 * @param apple
	 * @param text
	 */
	public void bind(AppleView apple,TextView text)
	{
		appleView=apple;
		timeText=text;
		setOnTouchListener(this);
		// The no-argument Handler binds to the calling thread's Looper; every message, whatever
		// its what, triggers one display refresh.
		handler=  new Handler() {
	         @Override
	         public void handleMessage(Message msg) {   
	              switch (msg.what) {   
	                  default:
	                    updateDisplay();
	              }   
	         }   
	    }; 
	    // Resumes a saved countdown whose start is still ahead; the timer starts here without
	    // touching the paused flag.
	    if (CustomApplication.instance.getDaojiStart()!=null) {
			if (CustomApplication.instance.getDaojiStart().getTime()>System.currentTimeMillis()) {
				timer = new Timer();  
			    timer.schedule(new TickTask(),0, 80);  
			}
			
		}
	}
	/**
	 * 按照分钟开始定时
	 * 开始加量
	 * @param seconds 倒计时秒数
	 */
	public void startWithMinutesAndDefault(int seconds)
	{
		CustomApplication.prepareDaoji();
		int minute=seconds/60;
		if (seconds%60!=0) {
			minute=minute+1;
		}
		CustomApplication.instance.daojiMinutes=minute;
		// This variant saves a new start and finish before the timer runs, while startWithMinutes
		// reuses the dates already saved.
		setDefalutDaoji(seconds);
		startTimer();
	}
	/**
	 * 从给定分钟直接开始定时
	 * @param seconds 倒计时秒数
	 */
	public void startWithMinutes(int seconds)
	{
		CustomApplication.prepareDaoji();
		int minute=seconds/60;
		if (seconds%60!=0) {
			minute=minute+1;
		}
		CustomApplication.instance.daojiMinutes=minute;
		startTimer();
	}
	
	public void cancelTimer(){
	      //只删除计时
        if(timer != null){
      	  timer.cancel();  
      	  timer = null;  
        } 
	}
	private class TickTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only posts an empty message, which keeps view updates
            // on the Handler's thread.
            Message message = new Message();
            handler.sendMessage(message);
        }
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float curTouchX = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	changed=false;
            //touch_start
        	lastTouchX=curTouchX;
            dragDistance=0;
            break;        
        case MotionEvent.ACTION_MOVE:
        	 float dx = curTouchX - lastTouchX;
             dragDistance+=dx;
             // Each time the accumulated drag passes 40 px, the minute count moves one step and
             // the distance resets, e.g. moves of 25 and 20 px to the right add one minute.
             if(Math.abs(dragDistance) > 40){
                 //一次操作 就移动1格
                 int position = dragDistance > 0
                 			     ? CustomApplication.instance.daojiMinutes + 1
                               : CustomApplication.instance.daojiMinutes - 1;
                 if(position>CustomApplication.instance.getMaxMinutes())
                	 position=CustomApplication.instance.getMaxMinutes();
                 if(position<0) position=0;
                 if (!changed) {
					changed=position==CustomApplication.instance.daojiMinutes ? false:true;
                 }
                CustomApplication.instance.daojiMinutes = position;
                appleView.position = position;
                timeText.setText(formatTime(getDiffTime()));
                appleView.invalidate();
                dragDistance=0;
                playTickSound();                     
             }
             break;
         case MotionEvent.ACTION_UP:
        	 int minute=CustomApplication.instance.daojiMinutes;
        	 // A nonzero count on release, even after a plain tap, saves a fresh countdown of that
        	 // many whole minutes and restarts the timer.
        	 if (minute==0) {//0的话直接停止不开始
				reset( false);
			}
        	 else if(minute!=0||changed)
        		 {
                	setDefalutDaoji(minute*60);
                	startTimer();
            	}
        	changed=false;
			break;
		}
        lastTouchX = curTouchX;  
		return false;
	}

	public void setOnDaojiListener(CountdownCallback mTickReceiver) {
		this.daojiListener=mTickReceiver;
		
	}
	public ZhuanDongView(Context context, AttributeSet attrs) {
		super(context, attrs);
		finishedText=getResources().getString(R.string.daoji_default_finsh_text);
	}

	public ZhuanDongView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		finishedText=getResources().getString(R.string.daoji_default_finsh_text);
	}

}
