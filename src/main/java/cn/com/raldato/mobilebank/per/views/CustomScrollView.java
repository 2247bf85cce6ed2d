/*
 * Extends ScrollView with a pull-down state machine and a load trigger at the bottom of the
 * content. On the first touch it appends an inflated footer to the scroll view's first child. Down
 * and move events record a start point while the view is at the top, and move the state between
 * DONE, PULL and RELEASE by the pull distance; once a pull starts, events are consumed instead of
 * scrolling. On release, if the touch moved and the view sits exactly at its bottom, the listener
 * set through setOnLoadListener is called.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

public class CustomScrollView extends ScrollView{
		
		//当前拉动状态
		private int state;
		//下拉刷新标志
		private boolean isPullRefresh;
		//是否已记录触摸起点
		private boolean isRecording;
		//下拉刷新操作监听器
		private OnRefreshListener refreshListener;
		//上拉加载操作的监听器
		private OnLoadListener loadListener;
		
		private ViewGroup contentView=null;
		//上拉加载的footer视图
		private LinearLayout footerView=null;
		private TextView textView;

		//本次触摸是否发生过滑动
		private boolean isMoved = false;
		//触摸起点的Y坐标
		private int startY;
		/**
		 * Nothing assigns this field, so it stays 0 and the pull threshold works out to (0 + 10) *
		 * 3 = 30 px of finger travel.
		 */
		private int touchPointY;

		//触摸事件是否处理
		private boolean canPullDown = false;

		private RotateAnimation flipUpAnimation, flipDownAnimation;
		/**
		 * Pull states: DONE is idle, PULL is pulling down, RELEASE means the pull passed the
		 * threshold, and LOADMORE (the release of such a pull) or LOADING (while the load listener
		 * runs) block pull handling and the bottom load.
		 */
		private static final int PULL = 1;
		private static final int RELEASE = 0;
		private static final int LOADMORE = 2;
		private static final int DONE = 3;
		private static final int LOADING = 4;
		public CustomScrollView(Context context) {
			super(context);
			initViews(context);
		}
		public CustomScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initViews(context);
		}
		public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initViews(context);
		}
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
		}

			/**
			 * 初始化视图控件
			 */
			public void initViews(Context context) {
				footerView=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.listfooter_more, null);
				textView=(TextView) footerView.findViewById(R.id.load_more);
				textView.setVisibility(View.GONE);
				// Both animations rotate about the view's centre, to -180 degrees over 250 ms and
				// back over 200 ms, and keep their end pose.
				flipUpAnimation = new RotateAnimation(0,-180,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				flipUpAnimation.setInterpolator(new LinearInterpolator());
				flipUpAnimation.setDuration(250);
				flipUpAnimation.setFillAfter(true);
				flipDownAnimation = new RotateAnimation(-180,0,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				flipDownAnimation.setInterpolator(new LinearInterpolator());
				flipDownAnimation.setDuration(200);
				flipDownAnimation.setFillAfter(true);
				state = DONE;
				isRecording = false;
				canPullDown=false;
				isMoved=false;
			}

			/**
			 * 触屏监听
			 */
			@Override
			public boolean onTouchEvent(MotionEvent event) {

				//首次触摸时把footer加到内容视图中
				if(contentView==null){
					// The child is fetched lazily at the first touch rather than in the
					// constructor; since a ScrollView hosts one child, the footer lands at the end
					// of the scrollable content.
					contentView=(ViewGroup)getChildAt(0);
					contentView.addView(footerView);
				}
					
				
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
					// A start point is taken only with the content at the top, so a pull counts
					// only once scrolling has reached the top.
					if (getScrollY()==0&&!isRecording) {
						startY = (int) event.getY();
						isRecording = true;
					}
		            break;
		        case MotionEvent.ACTION_UP:
		        	// A pull that never reached the threshold is dropped, while one that did
		        	// becomes LOADMORE, which keeps the bottom load below from firing on this
		        	// release.
		        	if (state == PULL) {
						state = DONE;
					}		        	
					if (state == RELEASE) {
						state = LOADMORE;
					}
					isRecording = false;
					canPullDown = false;
					isPullRefresh = false;
					//滑动到底部时触发加载更多
					if (contentView != null && (contentView.getHeight()-getScrollY()-getHeight()==0) && isMoved && !(state == LOADMORE) && !(state == LOADING)){
		            	touchEventLoad();
		            }
					// LOADMORE holds only for this release, as no refresh runs that would end it.
					if (state == LOADMORE) {
						state = DONE;
					}
					isMoved = false;
		            break;
		        case MotionEvent.ACTION_MOVE:
		        	int moveY = (int) event.getY();
		        	if (!isMoved) {
						isMoved = true;
					}

		            	if (!isRecording && getScrollY()==0) {
						isRecording = true;
						startY = moveY;
					}
		            	// Moving up past the start drags the start point along, so the distance is
		            	// never negative and the <= 0 checks match only a zero distance.
		            	if (moveY - startY < 0) {
						startY = moveY;
					}
						if (!(state == LOADMORE)&&!(state == LOADING)) {
							if (isRecording) {
								//up the moving
								if (state == RELEASE) {
									if (moveY - startY > 0
											&& (moveY - startY) / 3 < touchPointY+10) {
										state = PULL;
									} else if (moveY - startY <= 0) {
										state = DONE;
									}
								}

								//down the moving
								if (state == PULL) {
									// A 45 px drag gives 45 / 3 = 15 >= 10, so the state becomes
									// RELEASE, while 29 px gives 9 and stays PULL.
									if ((moveY - startY) / 3 >= touchPointY+10) {
										state = RELEASE;
										isPullRefresh = true;
									} else if (moveY - startY <= 0) {
										state = DONE;
									}
								}
								// A downward move from idle starts a pull and sets canPullDown, so
								// from here on the event is consumed rather than scrolling the
								// view.
								if (state == DONE) {
									if (moveY - startY > 0) {
										state = PULL;
										canPullDown = true;
									}
								}
								if (state != RELEASE && state == PULL) {
								}

							}
						}

						break;
		   
		         }

				// While canPullDown is set, the ScrollView does not get the event, so its own
				// scrolling stops until release.
				return (canPullDown ? true : super.onTouchEvent(event));
		    }
			
			//触屏上拉加载
			private void touchEventLoad(){
				if (loadListener != null) {
					// The state is LOADING only while the listener runs and is DONE again after it,
					// so the bottom check can fire again on the next release.
					state= LOADING;
					footerView.setVisibility(android.view.View.VISIBLE);
					textView.setVisibility(android.view.View.VISIBLE);
					textView.setText("上拉发现更多");
					loadListener.onLoad();
					state = DONE;
				}
			}
			
			/**
			 * 设置用于刷新的监听器
			 */
			public void setOnRefreshListener(OnRefreshListener refreshListener2) {
				this.refreshListener = refreshListener2;
			}
			/**
			 * 设置用于加载更多的监听器
			 */
			public void setOnLoadListener(OnLoadListener loadListener2) {
				this.loadListener=loadListener2;
			}

			
			//加载更多的监听
			public interface OnLoadListener{
				public void onLoad();
			}
			//刷新监听
			public interface OnRefreshListener {}
}
