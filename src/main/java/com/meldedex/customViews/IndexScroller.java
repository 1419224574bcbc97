/*
 * Draws a row of paging buttons (first, previous, next, last) and a current/total page label over
 * the bottom of an IndexableListView, fades them in and out, and turns taps on them into page
 * selections on that list. onSizeChanged lays out the five rounded rectangles from measured text
 * bounds, and both draw and the hit test in onTouchEvent read that layout. Every paint's alpha is
 * scaled by the shared mAlphaRate. A Handler steps the fade in ticks, acting on whatever mState
 * holds when each tick runs; setState and fade start or cancel those ticks.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.SectionIndexer;

import com.meldedex.geometry.point;
import com.meldedex.geometry.rectangle;

public class IndexScroller 
{
		private float mDensity;
		private float mScaledDensity;
	    /**
	     * States must stay 0..3 in this order: setState rejects anything outside this range.
	     */
	    private static final int STATE_HIDDEN = 0;
	    private static final int STATE_SHOWING = 1;
	    private static final int STATE_SHOWN = 2;
	    private static final int STATE_HIDING = 3;
	   
	    
	    private int mState = STATE_HIDDEN;
	    private int mCurrentSection = -1;
	    private boolean mIsIndexing = false;
	    private IndexableListView mListView = null;
	    private SectionIndexer mIndexer = null; 
	    
	    private String[] mSections = null;
	    private RectF mIndexbarRect;
	   
	    private float mIndexbarWidth;
	    private float mIndexbarMargin;
	    private float mPreviewPadding;
	  
	    private int mListViewWidth;
	    private int mListViewHeight;
	    /**
	     * Fade factor from 0 (invisible) to 1 (fully visible); draw scales every paint's alpha by
	     * it and the Handler moves it toward its target.
	     */
	    private float mAlphaRate;

	    Paint previewPaint = new Paint();
	    Paint previewTextPaint = new Paint();
	    Paint pagesTextPaint = new Paint();
	    /**
	     * Corner radius in dp, which draw multiplies by mDensity; tapTolerance below stays in raw
	     * pixels.
	     */
	    int radius = 15;
	    int tapTolerance=15;
	    /**
	     * Position of the last ACTION_DOWN, compared with the up position to tell a tap from a
	     * drag.
	     */
	    point lastPoint = new point(0.0F,0.0F);
	    rectangle firstPage = new rectangle();
	    rectangle lastPage = new rectangle();
	    rectangle nextPage = new rectangle();
	    rectangle previusPage = new rectangle();
	    String fpage ="<<";
	    String lpage =">>";
	    String ppage ="<";
	    String npage =">";
	    public float buttonSpace= 7;
	    /**
	     * Text bounds measured in onSizeChanged and getpageDimentions; draw reads them to center
	     * each label in its button.
	     */
	    Rect fpg = new Rect(0,0,0,0);
	    Rect lpg = new Rect(0,0,0,0);
	    Rect npg = new Rect(0,0,0,0);
	    Rect ppg = new Rect(0,0,0,0);
	    /**
	     * Written in scaled pixels here; the constructor multiplies it and buttonSpace by
	     * scaledDensity in place, so from then on both hold pixels.
	     */
	    float margins = 10;
	    /**
	     * Page label text, rebuilt as current/max by pagesChanged.
	     */
	    String pages = "1/0";
	    rectangle pagesRectanle= new rectangle();
	    Rect pagepg = new Rect(0,0,0,0);
	    public IndexScroller(Context context, IndexableListView lv) 
	    {
	        mDensity = context.getResources().getDisplayMetrics().density;
	        mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	      
	        mListView = lv;       
	        setAdapter(mListView.getAdapter());
	       
	        mIndexbarWidth = 25 * mDensity;
	        mIndexbarMargin = 10 * mDensity;
	        mPreviewPadding = 5 * mDensity;
	
	        previewPaint.setColor(0xff000000);
	        previewPaint.setAlpha(96);
	        previewPaint.setAntiAlias(true);
	        previewPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
	        
	        previewTextPaint.setColor(0xffffffff);
	        previewTextPaint.setAntiAlias(true);
	        previewTextPaint.setTextSize(35 * mScaledDensity);
	        previewTextPaint.setTextScaleX(1.0f);
	        
	        pagesTextPaint.setColor(0xffffffff);
	        pagesTextPaint.setAntiAlias(true);
	        pagesTextPaint.setTextSize(22 * mScaledDensity);
	        pagesTextPaint.setTextScaleX(1.0f);
	        margins = margins * mScaledDensity;
	        buttonSpace =  buttonSpace * mScaledDensity;
	    }
	    
	   public void draw(Canvas canvas) 
	   {
	        if (mState == STATE_HIDDEN)
	                return;
	
	        // At full fade the boxes draw at alpha 96 and the text at 200; at mAlphaRate 0.5 these
	        // become 48 and 100.
	        previewPaint.setAlpha((int) (96 * mAlphaRate));
	        previewTextPaint.setAlpha((int) (200 * mAlphaRate));
	        pagesTextPaint.setAlpha((int) (200 * mAlphaRate));
	       
	             
	        rectangle rect = firstPage;
	        String txt = fpage;
	        Rect rpg = fpg;
	        Paint paint = previewTextPaint;
	        // Pixel nudges for the arrow text; left drops to 0 from the next button on and stays 0
	        // for the last button, and both become 0 for the page label.
	        int left = -3;
	        int top =3;
	        for(int i=0;i<5;i++)
	        {
	        	switch(i)
	        	{
	        	case 0:
	        		rect = firstPage;
	    	        txt = fpage;
	    	        rpg = fpg;
	    	        break;
	        	case 1:
	        		rect = previusPage;
	    	        txt = ppage;
	    	        rpg = ppg;
	    	        break;
	        	case 2:
	        		rect = nextPage;
	    	        txt = npage;
	    	        rpg = npg;
	    	        left = 0;
	    	        break;
	        	case 3:
	        		rect = lastPage;
	    	        txt = lpage;
	    	        rpg = lpg;
	    	        break;
	        	case 4:
	        		rect = pagesRectanle;
	    	        txt = pages;
	    	        rpg = pagepg;
	    	        paint = pagesTextPaint;
	    	        left = 0;
	    	        top = 0;
	    	        break;
	        	}
	        	canvas.drawRoundRect(rect.getRectF(), radius *mDensity, radius*mDensity,previewPaint);
	        	// Centers the text: x is the box middle minus half the text width, the baseline is
	        	// the box middle plus half the text height. E.g. a box at x 100, 60 wide, with
	        	// text 20 wide gives 100 + 30 - 10 = 120, then 117 after the -3 nudge of the first
	        	// button.
	        	canvas.drawText(txt, rect.getX() + rect.width/2.0F - rpg.width() / 2.0F +left, rect.getY() +rect.height/2.0F + rpg.height() / 2.0F+top, paint);
	        }
	        
	        
	    }
	   private String getStateName()
	   {
	        String state=null;
	        switch(mState)
	        {
	        	case STATE_HIDDEN:
	        		state = "STATE_HIDDEN";
	        		break;
	        	case STATE_SHOWING:
	        		state = "STATE_SHOWING";
	        		break;
	        	case STATE_SHOWN:
	        		state = "STATE_SHOWN";
	        		break;
	        	case STATE_HIDING:
	        		state = "STATE_HIDING";
	        		break;
	        }
	        
	        return state;
	         
	   	}
	        
	    /**
	     * Returns true only when a tap lands on one of the five buttons while they are visible
	     * enough; it returns false for all other events.
	     */
	    public boolean onTouchEvent(MotionEvent ev, boolean dojobs) 
	    {
	        switch (ev.getAction()) 
	        {
	        case MotionEvent.ACTION_DOWN:
	        	lastPoint.x = ev.getX();
	        	lastPoint.y = ev.getY();
	                break;
	        }
	        
	        // Touches above the top edge of the button row start the hide countdown and are not
	        // consumed.
	        if (ev.getY() < firstPage.getY()) 
	        {	        	
	   			setState(STATE_HIDING);
	        	return false;
	        }
	        else 
	        {
	    			// Any touch on or below the row cancels a pending fade tick, freezing the
	    			// current alpha.
	    			setState(STATE_SHOWN);
	    			switch (ev.getAction()) 
			        {
			        	    	
			                case MotionEvent.ACTION_DOWN:	
			               
			                    break;
			               
			                case MotionEvent.ACTION_UP:
			                case MotionEvent.ACTION_CANCEL:               
		                	    boolean returns = false;
							    // A tap counts only if the up point is within tapTolerance pixels of
							    // the down point on both axes.
							    if ((Math.abs(lastPoint.x - ev.getX())<tapTolerance) &&(Math.abs(lastPoint.y - ev.getY())<tapTolerance))
							    {		
							    	// previewPaint alpha is 96 * mAlphaRate from the last draw, so
							    	// taps count only once mAlphaRate is above about 0.52 (50 /
							    	// 96).
							    	if(previewPaint.getAlpha()>50)
							    	{
							    		point p = new point(ev.getX(),ev.getY());
							    		returns = true;
								    	// Buttons are tested in drawing order; the first hit wins
								    	// and is forwarded to the list as a page selection.
								    	if(firstPage.checkCollision(p, 1, 1))
								    	{
								    		mListView.pageSelection(IndexableListView.pageSelection.firstPageSelected);
								    	}
								    	else
								    		if(previusPage.checkCollision(p, 1, 1))
								    		{
								    			mListView.pageSelection(IndexableListView.pageSelection.previousPageSelected);
								    		}
								    		else
								    			if(nextPage.checkCollision(p, 1, 1))
								    			{
								    				mListView.pageSelection(IndexableListView.pageSelection.nextPageSelected);
								    			}
								    			else
						    						if(lastPage.checkCollision(p, 1, 1))
						    						{
						    							mListView.pageSelection(IndexableListView.pageSelection.lastPageSelected);
						    						}
						    						else
						    							if(pagesRectanle.checkCollision(p, 1, 1))
						    							{
						    								mListView.pageSelection(IndexableListView.pageSelection.PagesButtonSelected);
						    							}
						    							else
						    								returns = false;
							    	}
								    // A tap that misses every button, or comes while the buttons
								    // are faint, starts the hide countdown and is not consumed.
								    if(!returns)
								    {
								    	if((mState==STATE_SHOWING)||(mState==STATE_SHOWN))
				                    		setState(STATE_HIDING);
					        	           
				                	    return false;

				                    }
								    else
								    {
								    	// A hit sets the state directly and posts an immediate
								    	// tick; the Handler, seeing STATE_SHOWN, moves to
								    	// STATE_HIDING, which keeps full alpha for three seconds
								    	// before fading.
								    	mState = STATE_SHOWN;
								    	fade(0);
							    		return returns;
								    }
							    }    
			                    // A drag beyond tapTolerance is not consumed; the buttons fade out later.
			                    setState(STATE_HIDING);
			                    break;
			                case MotionEvent.ACTION_MOVE:
			                    break;                      
			        }
	    	
			}
	        return false;
	    }
	    
	    public void onSizeChanged(int w, int h, int oldw, int oldh) 
	    {
	    	
	    	// Before the first layout mIndexbarRect is null, so the measuring inside this call
	    	// throws and getpageDimentions swallows it; the call at the end lays the label out
	    	// against the new bar.
	    	pagesChanged();
	        mListViewWidth = w;
	        mListViewHeight = h;
	       
	        // Strip across the bottom of the list, inset by the margin. E.g. with density 1 and a
	        // 480x800 view: left 10, top 800 - 10 - 25 = 765, right 470, bottom 790.
	        mIndexbarRect = new RectF(mIndexbarMargin,
	                        h - mIndexbarMargin - mIndexbarWidth,
	                        w - mIndexbarMargin,
	                        h - mIndexbarMargin);
	        
	        // Each button sits 2 * margins above the bar's top, sized as the measured text plus
	        // margins (three margins wide for the single-arrow buttons); the Rect filled here is
	        // the one draw uses for centering.
	        Rect bounds = fpg;
	        previewTextPaint.getTextBounds(fpage, 0, fpage.length(), bounds);
	        firstPage.setCorner(mIndexbarRect.left, mIndexbarRect.top - margins - margins);
	        firstPage.width = bounds.width()+margins+margins;
	        firstPage.height = bounds.height()+margins+margins;
	        
	        bounds = ppg;
	        previewTextPaint.getTextBounds(ppage, 0, ppage.length(), bounds);
	        previusPage.setCorner(firstPage.getX() + firstPage.width +buttonSpace, mIndexbarRect.top - margins -margins);
	        previusPage.width = bounds.width()+margins*3;
	        previusPage.height = bounds.height()+margins+margins;
	        
	        bounds = lpg;
	        previewTextPaint.getTextBounds(lpage, 0, lpage.length(), bounds);
	        // Placed so its right edge meets the bar's right edge: x = right - textWidth - 2 *
	        // margins, width textWidth + 2 * margins.
	        lastPage.setCorner(mIndexbarRect.right - bounds.width() 
	        		- margins -margins, mIndexbarRect.top - margins -margins);
	        lastPage.width = bounds.width()+margins+margins;
	        lastPage.height = bounds.height()+margins+margins;
	        
	        bounds = npg;
	        previewTextPaint.getTextBounds(npage, 0, npage.length(), bounds);
	        // Mirrors the previous button: its right edge sits buttonSpace left of the last
	        // button.
	        nextPage.setCorner(lastPage.getX() - buttonSpace -bounds.width() - margins*3,  mIndexbarRect.top - margins -margins);
	        nextPage.width = bounds.width()+margins*3;
	        nextPage.height = bounds.height()+margins+margins;
	        
	        getpageDimentions();

	    }
	    
	    /**
	     * Measures the page label and places its box in the button row; any exception, such as
	     * mIndexbarRect not yet being set, is swallowed and leaves the old layout.
	     */
	    private void getpageDimentions()
	    {
	    	try
	    	{
		    	Rect bounds;
		    	bounds = pagepg;
		        pagesTextPaint.getTextBounds(pages, 0, pages.length(), bounds);
		        // The box is textWidth + 2 * margins wide, so moving one margin left of the
		        // centered text position centers the whole box on the bar's midpoint.
		        pagesRectanle.setCorner((mIndexbarRect.left+mIndexbarRect.width()/2 -bounds.width()/2.0F)-margins,mIndexbarRect.top - margins*2);
		        pagesRectanle.width = bounds.width()+margins*2;
		        pagesRectanle.height = bounds.height()+margins*2;
	    	}
	    	catch(Exception e)
	    	{
	    		
	    	}
	    }
	    /**
	     * Starts the fade-in only from hidden; from hiding it resets alpha to full and restarts
	     * the three-second delay; while showing or shown it does nothing.
	     */
	    public void show() 
	    {
	        if (mState == STATE_HIDDEN)
	                setState(STATE_SHOWING);
	        else if (mState == STATE_HIDING)
	                setState(STATE_HIDING);
	    }
	    
	    /**
	     * Only a fully shown bar starts hiding; calls in any other state are ignored.
	     */
	    public void hide() 
	    {
	        if (mState == STATE_SHOWN)
	                setState(STATE_HIDING);
	    }
	    
	    /**
	     * Adapters that are not a SectionIndexer leave the indexer and sections unchanged; for one
	     * that is, getSections must return a String[] or the cast throws.
	     */
	    public void setAdapter(Adapter adapter) 
	    {
	        if(adapter instanceof SectionIndexer) 
	        {
	                mIndexer = (SectionIndexer) adapter;
	                mSections = (String[]) mIndexer.getSections();
	    	
	        }
	    }

	    /**
	     * Out-of-range values leave mState as it was; a valid state replaces mState before any
	     * tick is scheduled, so the next Handler tick sees the new state.
	     */
	    private void setState(int state) 
	    {
	            if (state < STATE_HIDDEN || state > STATE_HIDING)
	                    return;
	            
	            mState = state;
	            switch (mState) 
	            {
		            case STATE_HIDDEN:
		                    // Cancel any fade effect
		                    mHandler.removeMessages(0);
		                    break;
		            case STATE_SHOWING:
		                    // Start to fade in
		                    mAlphaRate = 0;
		                    
		                    fade(0);
		                    break;
		            case STATE_SHOWN:			                    
		                    // Cancel any fade effect
		                    mHandler.removeMessages(0);
		                    break;
		            case STATE_HIDING:
		                    // Start to fade out after three seconds
		                    mAlphaRate = 1;
		                    
		                    fade(3000);
		                       
		                    break;
	            	}
	            }
	            
	    	private boolean contains(float x, float y) 
	    	{
	    		return (x >= mIndexbarRect.left) && y >= mIndexbarRect.top && y <= mIndexbarRect.top + mIndexbarRect.height();
	    	}
	    
	    	// calc the current letter and return it's index
	    	private int getSectionByPoint(float y) 
	    	{
	        	if (mSections == null || mSections.length == 0)
	                	return 0;
	        	
	    		if (y < mIndexbarRect.top + mIndexbarMargin)
	    			return 0;
	    			
	            if (y >= mIndexbarRect.top + mIndexbarRect.height() - mIndexbarMargin)
	            	return mSections.length - 1;
	            
	            return (int) ((y - mIndexbarRect.top - mIndexbarMargin) / ((mIndexbarRect.height() - 2 * mIndexbarMargin) / mSections.length));
	    	}
	  
			/**
			 * Each message is one fade tick; a tick in STATE_HIDDEN does nothing and schedules
			 * nothing.
			 */
			private Handler mHandler = new Handler()
			{
				@Override
			    public void handleMessage(Message msg) 
			    {
			    	super.handleMessage(msg);
			    	switch (mState) 
			        {
			            case STATE_SHOWING:
			                    // Fade in effect
			                    mAlphaRate += (1 - mAlphaRate) * 0.2;				                    
			                    if (mAlphaRate > 0.9) 
			                    {
			                            mAlphaRate = 1;
			                            // The fade(10) below still posts one more tick, which
			                            // lands in the STATE_SHOWN case and begins hiding.
			                            setState(STATE_SHOWN);
			                    }
			                    
			                 
			                    mListView.invalidate();
			                    fade(10);
			                    break;
			                    
			            case STATE_SHOWN:
			                    // If no action, hide automatically
			            		setState(STATE_HIDING);
			                    break;
			            case STATE_HIDING:
			                    // Fade out effect
			                    mAlphaRate -= mAlphaRate * 0.2;
			                    if (mAlphaRate < 0.1) 
			                    {
			                            mAlphaRate = 0;
			                            // The fade(10) below still posts one tick, which finds
			                            // STATE_HIDDEN and stops.
			                            setState(STATE_HIDDEN);
			                    }
			                   
			                    
			                    mListView.invalidate();
			                    fade(10);
			                    break;
			            }		            	
			    }
			};
			
			/**
			 * Removing pending what-0 messages first keeps at most one tick queued, so a new delay
			 * replaces an earlier one instead of adding a second timer.
			 */
			private void fade(long delay) 
			{
	        	mHandler.removeMessages(0);
	           	mHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
			}
			
			 /**
			  * Reads currentPage and MaxPages from the list, e.g. 3 and 12 give "3/12", then
			  * re-measures the label box and redraws.
			  */
			 public void pagesChanged()
		    {
				pages =mListView.currentPage+ "/" +mListView.MaxPages;
				getpageDimentions();
				mListView.invalidate();
		    }
	    }
