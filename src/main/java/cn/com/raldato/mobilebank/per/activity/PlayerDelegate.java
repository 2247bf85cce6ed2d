package cn.com.raldato.mobilebank.per.activity;

import cn.nodemedia.LivePlayer;

/**
 * 播放器事件回调，交给 playerHandler 处理
 */
class PlayerDelegate implements LivePlayer.LivePlayerDelegate {

	private final LiveEncoderActivity activity;

	PlayerDelegate(LiveEncoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEventCallback(int event, String msg) {
		activity.playerHandler.sendEmptyMessage(event);
	}
}
