package com.raldato.invest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldato.invest.listener.Static808BChangeListener;
import com.raldato.invest.model.Data8083;
import com.raldato.invest.model.Data8084;
import com.raldato.invest.model.Decoder_8083;
import com.raldato.invest.model.MarketStaticDataModel;
import com.raldato.invest.model.RequestVo8084;
import com.raldato.invest.model.SpdbKlineIndexCalculate;
import com.raldato.invest.model.StkDataVisitor;
import com.raldato.invest.model.vo.DynaData808B;
import com.raldato.invest.model.vo.SpdbStruct808B;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.invest.net.INetworkHandler;
import com.raldato.invest.net.NetFirstInit;
import com.raldato.invest.net.Network;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.Response;
import com.raldato.invest.net.SocketHandler;
import com.raldato.invest.net.StructRequest;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Rectangle;
import com.raldato.invest.util.Util;
import com.raldato.invest.view.sub.BedDSLV;
import com.raldato.invest.widget.SpdbKlineCtrl;
import com.raldato.invest.widget.WriteableImageView;
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.common.Constants;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.zip.Deflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import cn.com.raldato.mobilebank.per.Jobs;
import stubserver.QuoteServer;

/** The quote SDK's jobs as the trading screens drive it, against the stand-in quote server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {
	private static final int SG = 18259;
	private Context ctx;
	private int port;
	private final List<Data8084> quotes = new ArrayList<>();
	private ActivityController<TradingCommunityActivity> trading;
	/** Keeps the replies tagged "QuoteList", as each market screen keeps its own. */
	private final Observer quoteList = (o, data) -> {
		if (data instanceof Data8084 && "QuoteList".equals(((Data8084) data).getClassName())) {
			quotes.add((Data8084) data);
		}
	};

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		port = QuoteServer.start(0);
	}

	@After
	public void tearDown() {
		if (trading != null) {
			trading.pause().stop().destroy();
		}
		Jobs.stopQuotes();
	}

	/** Runs the main looper (where the SDK's 100 ms tick lands) until cond holds, for up to 10 s. */
	private static void pumpUntil(BooleanSupplier cond, Duration clockStep) throws InterruptedException {
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(clockStep);
			Thread.sleep(20);
		}
		assertTrue(cond.getAsBoolean());
	}

	/** What TradingCommunityActivity.initView does: start the SDK and wait for the product list. */
	private void startSdk() throws InterruptedException {
		List<List<Integer>> loaded = new ArrayList<>();
		Static808BChangeListener listener = loaded::add;
		MarketStaticDataModel.getInstance().addStatic808BChangeListener(listener);
		Functions.initSPDBSDK(ctx, "127.0.0.1:" + port);
		pumpUntil(() -> !loaded.isEmpty(), Duration.ZERO);
		MarketStaticDataModel.getInstance().removeStatic808BChangeListener(listener);
	}

	/** What MarketListChildFragment.requestMarketData does for the given products. */
	private void requestQuotes(String... codes) {
		ArrayList<RequestVo8084> list = new ArrayList<>();
		for (String code : codes) {
			RequestVo8084 vo = new RequestVo8084();
			vo.setMarketSign(SG);
			vo.setProductid(code);
			list.add(vo);
		}
		BootstrapManager.getInstance().setGlobeFreshTime(3);
		BootstrapManager.getInstance().freshMarketListRequest(list, quoteList, "QuoteList");
	}

	private static StaticData808B product(String code) {
		for (StaticData808B s : MarketStaticDataModel.getInstance().getDataByMarketSign(SG).getStaticDatas()) {
			if (s.getProCode().equals(code)) {
				return s;
			}
		}
		return null;
	}

	@Test
	public void sdkStartConnectsAndLoadsMarketConfigAndProductList() throws Exception {
		int inits = QuoteServer.initCount();
		startSdk();
		assertEquals(inits + 1, QuoteServer.initCount());
		assertEquals(SG, (int) BootstrapManager.getInstance().getAllMarketSign().get(0));
		RmsAdapter rms = RmsAdapter.get();
		assertEquals(900, rms.getInt("start_time" + SG, 0));
		assertEquals(1530, rms.getInt("close_time" + SG, 0));
		rms.close();
		SpdbStruct808B list = MarketStaticDataModel.getInstance().getDataByMarketSign(SG);
		assertEquals(11, list.getStaticDatas().size());
		StaticData808B au = list.getStaticDatas().get(0);
		assertEquals("Au(T+D)", au.getProCode());
		assertEquals("Au(T+D)", au.getProName());
		assertEquals(2, au.getServerDigit());
		assertTrue(au.getLastPrice() > 0);
		assertEquals(0, product("Ag(T+D)").getServerDigit());
	}

	@Test
	public void quoteListRefreshesUntilObserverIsRemoved() throws Exception {
		startSdk();
		requestQuotes("Au(T+D)", "Ag(T+D)", "iAu99.5");
		pumpUntil(() -> quotes.size() >= 1, Duration.ZERO);
		List<DynaData808B> dyna = quotes.get(0).getDynaDatas();
		assertEquals(3, dyna.size());
		for (DynaData808B d : dyna) {
			StkDataVisitor v = new StkDataVisitor(product(d.getProCode()), d);
			assertTrue(v.getNewPrice() > 0);
			assertTrue(v.getLowPrice() <= v.getNewPrice() && v.getNewPrice() <= v.getHighPrice());
			assertEquals(v.getNewPrice() - v.getClosePrice(), v.getChangValue(), 1e-6);
			assertTrue(v.getBuyOrderPriceVal(0) < v.getSellOrderPriceVal(0));
		}
		// every 3 s (TIME_RANK) the list is asked again
		pumpUntil(() -> quotes.size() >= 2, Duration.ofSeconds(1));
		BootstrapManager.getInstance().deleteObserver(quoteList);
		int seen = quotes.size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(seen, quotes.size());
	}

	@Test
	public void droppedConnectionReconnectsAndQuotesResume() throws Exception {
		startSdk();
		requestQuotes("Au(T+D)");
		pumpUntil(() -> quotes.size() >= 1, Duration.ZERO);
		int inits = QuoteServer.initCount();
		QuoteServer.dropClients();
		int seen = quotes.size();
		// the next refreshes find the line dead; the SDK opens a new one with the 8089 init
		pumpUntil(() -> QuoteServer.initCount() > inits, Duration.ofSeconds(1));
		pumpUntil(() -> quotes.size() > seen, Duration.ofSeconds(1));
	}

	@Test
	public void leavingPausesSocketAfter30sAndReturningResumes() throws Exception {
		startSdk();
		SocketHandler socket = BaseThread.getInstance().getNetWork().socketHandler;
		Looper main = Looper.getMainLooper();
		// leaving the market screen and coming back within 30 s keeps the line
		BootstrapManager.getInstance().interruptSocketConnect();
		shadowOf(main).idleFor(Duration.ofSeconds(20));
		BootstrapManager.getInstance().cancelSocketInterrupt();
		shadowOf(main).idleFor(Duration.ofSeconds(20));
		assertTrue(socket.isActiveReading());
		// staying away longer closes it
		BootstrapManager.getInstance().interruptSocketConnect();
		shadowOf(main).idleFor(Duration.ofSeconds(31));
		assertFalse(socket.isActiveReading());
		assertEquals(-2, socket.getCurrentState());
		// coming back later opens a new line; the list is already in the cache
		int inits = QuoteServer.initCount();
		Functions.initSPDBSDK(ctx, "127.0.0.1:" + port);
		pumpUntil(() -> QuoteServer.initCount() > inits && socket.isActiveReading(), Duration.ZERO);
		assertEquals(SG, (int) BootstrapManager.getInstance().getAllMarketSign().get(0));
	}

	/** The first 8089 init over the socket: a server that hangs up without answering is reported to the caller. */
	@Test
	public void firstInitReportsServerHangingUp() throws Exception {
		List<Exception> failures = new ArrayList<>();
		Handler main = new Handler(Looper.getMainLooper());
		INetworkHandler caller = new INetworkHandler() {
			public void onHandleResponse(Response response) {
			}

			public void onHandleException(Exception e) {
				failures.add(e);
			}

			public Handler getHandler() {
				return main;
			}
		};
		String ip = Network.sSerHangIP;
		boolean setIp = Globe.isSetIp;
		ExecutorService executor = Executors.newFixedThreadPool(2);
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try {
					while (true) {
						server.accept().close();
					}
				} catch (Exception ignored) {
				}
			}).start();
			Globe.isSetIp = true;
			Network.sSerHangIP = "127.0.0.1:" + server.getLocalPort();
			new NetFirstInit(caller, new Request(new StructRequest(32905), 100)).sendPings(executor);
			pumpUntil(() -> !failures.isEmpty(), Duration.ZERO);
		} finally {
			Globe.isSetIp = setIp;
			Network.sSerHangIP = ip;
			executor.shutdownNow();
		}
	}

	/** With no network, asking the connection type gives no type instead of a crash. */
	@Test
	public void connectTypeWithNoNetworkIsEmpty() {
		BaseThread.getInstance(ctx);
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertArrayEquals(new String[2], Util.getConnectType());
	}

	/** A header view with its right padding in pixels or from a dimension inflates. */
	@Test
	public void headerViewWithPaddingInPixelsOrDimenInflates() {
		assertEquals(10, new WriteableImageView(ctx, Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingRight, "10px").build()).getPaddingRight());
		assertEquals(ctx.getResources().getDimensionPixelSize(R.dimen.font20),
				new WriteableImageView(ctx, Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingRight, "@dimen/font20").build()).getPaddingRight());
	}

	/** On the indicator order screen a row dragged by its handle lands where it is dropped; one let go over its own place stays there. */
	@Test
	public void indicatorDraggedByHandleLandsWhereDropped() throws Exception {
		startSdk();
		Activity bed = Robolectric.buildActivity(BedDSLV.class).setup().visible().get();
		ListView list = (ListView) laidOut(bed.getWindow().getDecorView()).findViewById(android.R.id.list);
		dragRow(list, 0, 2);
		assertEquals(Arrays.asList("BOLL", "EMA", "MA"), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1), list.getItemAtPosition(2)));
		dragRow(list, 1, 1);
		assertEquals("EMA", list.getItemAtPosition(1));
	}

	/** Presses the row's drag handle, moves the finger into the target row and lets go there. */
	private static void dragRow(ListView list, int from, int to) {
		View row = list.getChildAt(from);
		int x = row.getWidth() - row.findViewById(R.id.drag_handle).getWidth() / 2;
		int y = row.getTop() + 5;
		int toY = list.getChildAt(to).getTop() + row.getHeight() - 5;
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, toY }, { MotionEvent.ACTION_UP, toY } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], x, e[1], 0));
		}
		laidOut(list);
	}

	/** Lets a frame lay the screen out. */
	private static <T extends View> T laidOut(T v) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return v;
	}

	/** The chart is on the screen with all of its area. */
	private static void assertShownWhole(View chart) {
		Rect shown = new Rect();
		assertTrue(chart.getGlobalVisibleRect(shown) && shown.width() == chart.getWidth() && shown.height() == chart.getHeight());
		assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);
	}

	/** Taps the indicator name under the K-line chart and picks the indicator from the grid that opens; returns the grid's popup. */
	private static View pickIndicator(SpdbKlineCtrl kline, String name) {
		Rectangle r = (Rectangle) field(kline, "recIndexBtn");
		long t = SystemClock.uptimeMillis();
		kline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.x + r.width / 2, r.y + r.height / 2, 0));
		kline.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.x + r.width / 2, r.y + r.height / 2, 0));
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView grid = (GridView) popup.findViewById(R.id.kline_popup);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
		return popup;
	}

	private static Object field(Object o, String name) {
		try {
			return Jobs.field(o, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The DIF of the newest bar, as the MACD band under the day-K chart shows it. */
	private static double lastDif(SpdbKlineCtrl kline) {
		double[][] macd = (double[][]) field(kline, "macd");
		return macd[macd.length - 1][0];
	}

	/** The newest bar's DIF of the chart's bars with the given short period. */
	private double difWith(SpdbKlineCtrl kline, int shortPeriod) {
		double[][] macd = new SpdbKlineIndexCalculate(ctx).calculateMACD((int[][]) field(kline, "data"), shortPeriod, 26, 9);
		return macd[macd.length - 1][0];
	}

	/** A market row opens gold trade with both charts laid out; a longer MACD short period from the settings screen changes the DIF the day-K chart computes. */
	@Test
	public void goldTradeChartsShowAndMacdSettingChangesDif() throws Exception {
		Constants.MARKET_IP = "127.0.0.1:" + port;
		trading = Robolectric.buildActivity(TradingCommunityActivity.class).setup();
		final Activity a = trading.get();
		pumpUntil(() -> a.findViewById(com.raldato.tradingcommunity.library.R.id.content_market_list) != null && ((RecyclerView) a.findViewById(com.raldato.tradingcommunity.library.R.id.recyclerView)).getAdapter() != null
				&& ((RecyclerView) a.findViewById(com.raldato.tradingcommunity.library.R.id.recyclerView)).getAdapter().getItemCount() > 0, Duration.ZERO);
		laidOut(a.getWindow().getDecorView()).findViewById(com.raldato.tradingcommunity.library.R.id.recyclerView).findViewById(com.raldato.tradingcommunity.library.R.id.ll_market).performClick();
		assertShownWhole(laidOut(a.getWindow().getDecorView()).findViewById(R.id.minutecontrol));
		// the quote row shows the day's trade volume
		pumpUntil(() -> ((TextView) a.findViewById(R.id.tradeVol)).getText().toString().matches("[1-9][0-9]*"), Duration.ZERO);
		Jobs.find(a.getWindow().getDecorView(), "日K").performClick();
		final SpdbKlineCtrl kline = (SpdbKlineCtrl) a.findViewById(R.id.klinecontrol);
		pumpUntil(() -> field(kline, "data") != null && ((int[][]) field(kline, "data")).length > 30, Duration.ZERO);
		laidOut(a.getWindow().getDecorView());
		assertShownWhole(kline);

		View popup = pickIndicator(kline, "MACD");
		assertEquals(difWith(kline, 12), lastDif(kline), 1e-9);
		assertTrue(difWith(kline, 20) != difWith(kline, 12));
		popup.findViewById(R.id.set_index).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		Activity list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		ListView indicators = (ListView) list.findViewById(R.id.indicatorlist);
		assertNotNull(((ImageView) field(list, "img_add")).getDrawable());
		for (int i = 0; i < indicators.getAdapter().getCount(); i++) {
			if ("MACD".equals(indicators.getAdapter().getItem(i))) {
				indicators.performItemClick(null, i, i);
			}
		}
		next = shadowOf(list).getNextStartedActivity();
		Activity macd = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		assertEquals("12", ((EditText) macd.findViewById(R.id.et1)).getText().toString());
		((EditText) macd.findViewById(R.id.et1)).setText("20");
		macd.findViewById(R.id.head_left).performClick();
		assertTrue(macd.isFinishing());
		// back on the chart, MACD picked again is computed with the new period
		pickIndicator(kline, "MACD");
		assertEquals(difWith(kline, 20), lastDif(kline), 1e-9);
	}

	/** The trading screen with the first gold product's quote opened from the market list. */
	private Activity openGoldQuote() throws Exception {
		Constants.MARKET_IP = "127.0.0.1:" + port;
		trading = Robolectric.buildActivity(TradingCommunityActivity.class).setup();
		final Activity a = trading.get();
		pumpUntil(() -> a.findViewById(com.raldato.tradingcommunity.library.R.id.recyclerView) != null && ((RecyclerView) a.findViewById(com.raldato.tradingcommunity.library.R.id.recyclerView)).getAdapter() != null
				&& ((RecyclerView) a.findViewById(com.raldato.tradingcommunity.library.R.id.recyclerView)).getAdapter().getItemCount() > 0, Duration.ZERO);
		laidOut(a.getWindow().getDecorView()).findViewById(com.raldato.tradingcommunity.library.R.id.recyclerView).findViewById(com.raldato.tradingcommunity.library.R.id.ll_market).performClick();
		laidOut(a.getWindow().getDecorView());
		return a;
	}

	/** RSI picked under the day-K chart: the middle label of its scale is the midpoint of the top and bottom labels. */
	@Test
	public void rsiScaleMiddleLabelIsMidpoint() throws Exception {
		final Activity a = openGoldQuote();
		Jobs.find(a.getWindow().getDecorView(), "日K").performClick();
		final SpdbKlineCtrl kline = (SpdbKlineCtrl) a.findViewById(R.id.klinecontrol);
		pumpUntil(() -> field(kline, "data") != null && ((int[][]) field(kline, "data")).length > 30, Duration.ZERO);
		laidOut(a.getWindow().getDecorView());
		pickIndicator(kline, "RSI");
		Canvas canvas = new Canvas(Bitmap.createBitmap(kline.getWidth(), kline.getHeight(), Bitmap.Config.ARGB_8888));
		kline.draw(canvas);
		// the scale is drawn as top, bottom, then middle label, all right-aligned at one x
		ShadowCanvas drawn = shadowOf(canvas);
		double[] scale = null;
		for (int i = 2; i < drawn.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent top = drawn.getDrawnTextEvent(i - 2), bottom = drawn.getDrawnTextEvent(i - 1), mid = drawn.getDrawnTextEvent(i);
			if (top.x == bottom.x && bottom.x == mid.x && top.y < mid.y && mid.y < bottom.y && top.text.matches("-?[0-9.]+")
					&& bottom.text.matches("-?[0-9.]+") && mid.text.matches("-?[0-9.]+")) {
				scale = new double[] {Double.parseDouble(top.text), Double.parseDouble(bottom.text), Double.parseDouble(mid.text)};
			}
		}
		assertNotNull(scale);
		assertTrue(scale[0] > scale[1]);
		assertEquals((scale[0] + scale[1]) / 2, scale[2], 0.011);
	}

	/** The day-K chart keeps asking for fresh bars, also while the replies' trade time does not count as today's. */
	@Test
	public void dayKlineKeepsRefreshing() throws Exception {
		final Activity a = openGoldQuote();
		List<Data8084> refreshes = new ArrayList<>();
		Observer kline = (o, data) -> {
			if (data instanceof Data8084 && "SpdbKlineDataManager".equals(((Data8084) data).getClassName())) {
				refreshes.add((Data8084) data);
			}
		};
		BootstrapManager.getInstance().getDataManager().addObserver(kline);
		Jobs.find(a.getWindow().getDecorView(), "日K").performClick();
		// each day-K refresh reply schedules the next one
		pumpUntil(() -> refreshes.size() >= 2, Duration.ofSeconds(1));
		BootstrapManager.getInstance().getDataManager().deleteObserver(kline);
	}

	@Test
	public void packetsSplitByHeaderAndFragmentsJoin() {
		StructRequest buf = new StructRequest();
		buf.writeShort(0x8084);
		buf.writeShort(0);
		buf.writeInt(2);
		buf.writeInt(7);
		buf.writeShort(5);
		// an 808A answer in two fragments: attr 0x200 and the same extend
		for (byte[] part : new byte[][] {{1, 2, 3}, {4}}) {
			buf.writeShort(0x808A);
			buf.writeShort(0x200);
			buf.writeInt(part.length);
			buf.writeInt(9);
			buf.writeByteArray(part);
		}
		List<Response> rs = Response.parseICBCData(buf.getBytes());
		assertEquals(2, rs.size());
		assertEquals(0x8084, rs.get(0).getHeaderType());
		assertEquals(7, rs.get(0).getHeaderExtend());
		assertEquals(5, new StructResponse(rs.get(0).getData(0x8084)).readShort());
		// each fragment is kept as attr, length and bytes
		StructResponse joined = new StructResponse(rs.get(1).getData(0x808A));
		assertEquals(0x200, joined.readShort());
		assertEquals(3, joined.readInt());
		assertArrayEquals(new byte[] {1, 2, 3}, joined.readBytesWithLength(3));
		assertEquals(0x200, joined.readShort());
		assertEquals(1, joined.readInt());
		assertEquals(4, joined.readByte());
		assertEquals(0, joined.available());
	}

	/** Minute rows read the same whether the packet's attr 32 marks them zlib-packed or not. */
	@Test
	public void zippedMinuteDataDecodesLikePlain() {
		StructRequest rows = new StructRequest();
		int[][] bars = {{1700000000, 1, 2, 3, 38010, 120, 7, 8, 38005}, {1700000060, 1, 2, 3, 38020, 80, 7, 8, 38008}};
		for (int[] bar : bars) {
			for (int v : bar) {
				rows.writeInt(v);
			}
		}
		Deflater d = new Deflater();
		d.setInput(rows.getBytes());
		d.finish();
		byte[] zipped = new byte[1024];
		zipped = Arrays.copyOf(zipped, d.deflate(zipped));
		int[][] plain = decode8083(0, rows.getBytes());
		assertArrayEquals(new int[] {1700000060, 38020, 38008, 80}, plain[1]);
		assertArrayEquals(plain, decode8083(32, zipped));
	}

	/** DMI under the day-K chart of a product whose price stood still: numbers, no NaN. */
	@Test
	public void dmiOfUnchangedPricesIsANumber() throws Exception {
		startSdk();
		int[][] bars = new int[40][9];
		for (int[] bar : bars) {
			bar[1] = bar[2] = bar[3] = bar[4] = 38000;
		}
		for (double[] row : new SpdbKlineIndexCalculate(ctx).calculateDMI(bars, 14, 6)) {
			for (double v : row) {
				assertFalse(Double.isNaN(v));
			}
		}
	}

	private static int[][] decode8083(int attr, byte[] rows) {
		StructRequest p = new StructRequest();
		p.writeShort(0x8083);
		p.writeShort(attr);
		p.writeInt(4 + rows.length);
		p.writeInt(1);
		p.writeShort(SG);
		p.writeShort(2);
		p.writeByteArray(rows);
		Response r = Response.parseICBCData(p.getBytes()).get(0);
		Request req = new Request(new StructRequest(0x8083), 100);
		req.setStockCode("Au(T+D)");
		r.setRequest(req);
		Data8083 data = (Data8083) new Decoder_8083().decode(r);
		assertNotNull(data.getTemp());
		return data.getTemp();
	}
}
