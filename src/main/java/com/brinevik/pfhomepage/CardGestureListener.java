package com.brinevik.pfhomepage;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brinevik.pfhomepage.util.ScreenUtils;

import cn.com.raldato.mobilebank.per.activity.Main;

/**
 * Turns the three home cards round their ring while the finger moves up or down: a drag over the
 * whole card panel height turns it by one card (120 degrees). The card in front is brought
 * forward and its tab highlighted. Each card's angle is its view tag.
 */
public class CardGestureListener extends GestureDetector.SimpleOnGestureListener {

	private Main main;
	private View[] cards;
	private float[] angles = new float[3];
	private int cardHeight;

	public CardGestureListener(Main main, View easyLivingView, View viewFlowView, View loginView, int cardHeight) {
		this.main = main;
		// same order as ScreenUtils.getFrontIndex: login, easy living, view flow
		this.cards = new View[] { loginView, easyLivingView, viewFlowView };
		this.cardHeight = cardHeight;
		refresh();
	}

	/** Reads the card angles again after the activity has moved the cards. */
	public void refresh() {
		for (int i = 0; i < cards.length; i++) {
			angles[i] = ((Number) cards[i].getTag()).floatValue();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float turn = distanceY * 120.0f / cardHeight;
		for (int i = 0; i < cards.length; i++) {
			angles[i] = ((angles[i] + turn) % 360 + 360) % 360;
			main.placeCard(cards[i], angles[i]);
			cards[i].setTag(Float.valueOf(angles[i]));
		}
		int front = ScreenUtils.getFrontIndex(main.getLoginScale(), main.getEasyLivingScale(), main.getViewFlowScale());
		cards[front].bringToFront();
		main.highlightTab(front);
		return true;
	}
}
