package cn.com.raldato.mobilebank.per.dot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocationManager;

import java.lang.reflect.Constructor;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.NearByActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.community.CommunityCityChoiceActivity;
import cn.com.raldato.mobilebank.per.community.CommunityDetailActivity;
import cn.com.raldato.mobilebank.per.community.CommunityListActivity;
import cn.com.raldato.mobilebank.per.community.MyCommunityListActivity;
import cn.com.raldato.mobilebank.per.nearby.FoundNodeFragment;
import cn.com.raldato.mobilebank.per.nearby.SpdbFoundFragment;
import stubserver.StubServer;

/** Branch and ATM finder, nearby page and community jobs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BranchJobsTest {

	@Before
	public void startServer() throws Exception {
		NodeSearchFragment.geocoderUrl = Jobs.serve() + "ws/geocoder/v1/";
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		TencentLocationManager.setLocation(31.230416, 121.473701, 0); // 上海 人民广场
		MBApplication.instance.setTimeoutSeconds(0);
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static Fragment shown(FragmentActivity a, int container) {
		return a.getSupportFragmentManager().findFragmentById(container);
	}

	private static NodeSearchFragment openMap() throws Exception {
		MBApplication.instance.setRetryCount(1);
		final NodeBaseActivity a = Robolectric.buildActivity(NodeBaseActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final NodeSearchFragment map = (NodeSearchFragment) shown(a, R.id.node_container);
		waitFor(() -> map.nodeOverlay != null || ShadowToast.getLatestToast() != null);
		return map;
	}

	/** The tab host opens the map; the appointment tab asks a guest to log in first. */
	@Test
	public void tabHostOpensMapAndAppointmentNeedsLogin() throws Exception {
		MBApplication.instance.setRetryCount(1);
		NodeBaseActivity a = Robolectric.buildActivity(NodeBaseActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(a, R.id.node_container) instanceof NodeSearchFragment);
		a.findViewById(R.id.spdb_node_selector_tab_appointment).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		Jobs.clickInDialog("确定");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("true", next.getStringExtra("isAppointment"));
	}

	/** The map marks the branches within 5 km of the user (act057), nearest first. */
	@Test
	public void mapMarksNearbyBranches() throws Exception {
		NodeSearchFragment map = openMap();
		assertNotNull(map.nodeOverlay);
		assertTrue(map.mapView.getOverlays().contains(map.nodeOverlay));
		assertEquals(8, map.nodeOverlay.size());
		assertEquals("（营业网点）样例上海南京东路支行", map.nodeOverlay.createItem(0).getTitle());
	}

	/** Opens the map, then its search for type-1 branches. */
	private static NodeFromWindowSearchListFragment search(String province, String city, String name) throws Exception {
		NodeSearchFragment map = openMap();
		NodeFromWindowSearchListFragment list = new NodeFromWindowSearchListFragment();
		Bundle b = new Bundle();
		b.putString("proName", province);
		b.putString("cityName", city);
		b.putString("branchType", "1");
		b.putString("branchNameSearch", name);
		list.setArguments(b);
		ShadowToast.reset();
		map.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.node_container, list).commit();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** A search from the map dialog lists the branches of a city and type (act058). */
	@Test
	public void searchListsBranchesOfCity() throws Exception {
		final NodeFromWindowSearchListFragment list = search("北京市", "北京", "");
		waitFor(() -> list.branchItems != null && list.branchItems.size() > 0);
		assertEquals(3, list.branchItems.size());
		assertTrue(list.branchItems.get(0).get("BranchName").toString().contains("北京"));
		// each row opens its own branch
		assertEquals("样例银行北京建设大道支行", tap(list.listView, 0).getStringExtra("BranchName"));
		assertEquals("样例银行北京解放大道支行", tap(list.listView, 1).getStringExtra("BranchName"));
	}

	/** A search with no result tells the user so and lists nothing. */
	@Test
	public void searchWithNoResult() throws Exception {
		NodeFromWindowSearchListFragment list = search("", "", "不存在的网点");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(list.branchItems == null || list.branchItems.isEmpty());
	}

	/** A location failure is told to the user; the query still runs from the default point. */
	@Test
	public void locationFailure() throws Exception {
		TencentLocationManager.setLocation(0, 0, 404);
		ShadowToast.reset();
		openMap();
		waitFor(() -> ShadowToast.showedToast("获取当前位置失败,请重新加载!"));
	}

	/** A bank branch's detail shows its name, address and counters (act059). */
	@Test
	public void branchDetail() throws Exception {
		MBApplication.instance.setVersionCode(1);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NodeDetailBaseActivity.class);
		i.putExtra("BranchNo", "310001");
		i.putExtra("bankType", "1");
		i.putExtra("BranchName", "样例银行上海南京东路支行");
		i.putExtra("BranchAddress", "上海市南京东路100号");
		i.putExtra("CityName", "");
		NodeDetailBaseActivity a = Robolectric.buildActivity(NodeDetailBaseActivity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final NodeItemDetailFragment f = (NodeItemDetailFragment) shown(a, R.id.detail_container);
		waitFor(() -> f.branchService != null);
		assertEquals("样例银行上海南京东路支行", f.branchService.getHeader().getName());
		assertEquals("上海市南京东路100号", f.branchService.getHeader().getAddress());
	}

	/** A community branch's phone row offers the number of the client manager shown on it. */
	@Test
	public void communityBranchPhoneCallsItsManager() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// as the map and the nearby list open a branch, with its distance under CityName
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NodeDetailBaseActivity.class);
		i.putExtra("BranchNo", "310003");
		i.putExtra("bankType", "1");
		i.putExtra("BranchName", "样例银行陆家嘴环路社区支行");
		i.putExtra("BranchAddress", "上海市陆家嘴环路114号");
		i.putExtra("CityName", "1.2");
		NodeDetailBaseActivity a = Robolectric.buildActivity(NodeDetailBaseActivity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final NodeItemDetailFragment f = (NodeItemDetailFragment) shown(a, R.id.detail_container);
		waitFor(() -> f.managerPhone.getText().toString().startsWith("138"));
		String manager = f.managerPhone.getText().toString();
		a.findViewById(R.id.phone_layout).performClick();
		assertTrue(Jobs.dialogShows(manager));
	}

	/** The route map draws a walking route from the user to the branch. */
	@Test
	public void routeMapDrawsWalkingRoute() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SPDBRouteMapView.class);
		i.putExtra("posX", 121.4757);
		i.putExtra("posY", 31.2314);
		i.putExtra("DisType", "node");
		final SPDBRouteMapView a = Robolectric.buildActivity(SPDBRouteMapView.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.map_top_workplan).performClick();
		waitFor(() -> a.mapView.getPolylines().size() > 0);
	}

	/** Taps the list's row (from 0, below its header) and returns the screen that it opens. */
	private static Intent tap(ListView list, int row) {
		int p = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The text of the view with the id in the list's row (from 0, below its header). */
	private static String rowText(ListView list, int row, int id) {
		return Jobs.text(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list), id);
	}

	/** The nearby page lists the branches around the user; each row opens its own branch. */
	@Test
	public void nearbyPageListsBranches() throws Exception {
		MBApplication.instance.setNetworkType(0);
		NearByActivity a = Robolectric.buildActivity(NearByActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(a, R.id.nearby_contant) instanceof SpdbFoundFragment);
		final Fragment tab = shown(a, R.id.nearby_contant).getChildFragmentManager().findFragmentById(R.id.found_content);
		assertNotNull(tab);
		// the node tab gives the location fix 2 s before it loads
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final ListView list = findList(tab.getView());
		waitFor(() -> Jobs.rows(list) > 1);
		assertEquals("样例上海南京东路支行", rowText(list, 0, R.id.title));
		Intent detail = tap(list, 0);
		assertEquals(NodeDetailBaseActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("样例银行上海南京东路支行", detail.getStringExtra("BranchName"));
		assertEquals("样例银行上海淮海中路支行", tap(list, 1).getStringExtra("BranchName"));
	}

	/** Pulling the nearby branch list down loads the branches again. */
	@Test
	public void nearbyBranchListRefreshesOnPull() throws Exception {
		MBApplication.instance.setNetworkType(0);
		NearByActivity a = Robolectric.buildActivity(NearByActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final Fragment tab = shown(a, R.id.nearby_contant).getChildFragmentManager().findFragmentById(R.id.found_content);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final ListView list = findList(tab.getView());
		waitFor(() -> Jobs.rows(list) > 1);
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 200, 0));
		waitFor(() -> Jobs.rows(list) > 1);
		assertEquals("样例上海南京东路支行", rowText(list, 0, R.id.title));
	}

	/** The nearby list's two node loaders (package-private) each reload twice beside the rows it shows; the old rows go on the screen's thread. */
	@Test
	public void nearbyBranchListReloadsBesideShownRows() throws Exception {
		MBApplication.instance.setNetworkType(0);
		NearByActivity a = Robolectric.buildActivity(NearByActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final FoundNodeFragment tab = (FoundNodeFragment) shown(a, R.id.nearby_contant).getChildFragmentManager().findFragmentById(R.id.found_content);
		final ListView list = findList(tab.getView());
		Constructor<?> starter = Class.forName("cn.com.raldato.mobilebank.per.nearby.NodeLoadThreadStarter").getDeclaredConstructors()[0];
		starter.setAccessible(true);
		for (String loader : new String[] { "NodeLoadRunnable", "NodeLoadThread" }) {
			tab.refreshData();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			waitFor(() -> Jobs.rows(list) > 1);
			Constructor<?> make = Class.forName("cn.com.raldato.mobilebank.per.nearby." + loader).getDeclaredConstructors()[0];
			make.setAccessible(true);
			for (int i = 0; i < 2; i++) {
				Thread worker = new Thread((Runnable) make.newInstance(loader.equals("NodeLoadThread") ? starter.newInstance(tab) : tab));
				worker.start();
				worker.join();
			}
			// the list's count agrees with its adapter's, as ListView requires at its next layout
			assertEquals(list.getAdapter().getCount(), list.getCount());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, Jobs.rows(list));
			assertEquals(list.getAdapter().getCount(), list.getCount());
		}
	}

	/** The nearby communities open their own village; 我的社区 then lists the villages visited. */
	@Test
	public void nearbyCommunitiesOpenTheirVillage() throws Exception {
		MBApplication.instance.setNetworkType(1);
		NearByActivity a = Robolectric.buildActivity(NearByActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = shown(a, R.id.nearby_contant).getChildFragmentManager().findFragmentById(R.id.found_content);
		// the community tab gives the location fix 2 s before it loads
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final ListView list = findList(tab.getView());
		waitFor(() -> Jobs.rows(list) > 1);
		String[] visited = { rowText(list, 0, R.id.community_title), rowText(list, 1, R.id.community_title) };
		assertEquals("静安花园", visited[0]);
		assertEquals("V001", tap(list, 0).getStringExtra("VillId"));
		assertEquals("V002", tap(list, 1).getStringExtra("VillId"));

		tab.getView().findViewById(R.id.my_community_btn).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(MyCommunityListActivity.class.getName(), open.getComponent().getClassName());
		Activity mine = Robolectric.buildActivity(MyCommunityListActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView mineList = (ListView) mine.findViewById(R.id.commmunity_nearby_listview);
		assertEquals(2, Jobs.rows(mineList));
		for (int row = 0; row < 2; row++) {
			assertEquals(visited[row], rowText(mineList, row, R.id.mycommunity_name));
		}
	}

	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** Choosing a city lists its villages; a village opens its detail with its branch. */
	@Test
	public void communityCityVillagesAndDetail() throws Exception {
		// as the nearby community page opens it, with the user's position
		Intent choose = new Intent(RuntimeEnvironment.getApplication(), CommunityCityChoiceActivity.class)
				.putExtra("locatX", 121.473701).putExtra("locatY", 31.230416).putExtra("SearchScope", 3000);
		final CommunityCityChoiceActivity c = Robolectric.buildActivity(CommunityCityChoiceActivity.class, choose).setup().get();
		final ListView cities = (ListView) c.findViewById(R.id.country_lvcountry);
		waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 8);
		c.findViewById(R.id.hot_city_sh).performClick();
		Intent next = shadowOf(c).getNextStartedActivity();
		assertEquals(CommunityListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("021", next.getStringExtra("CityId"));
		// the city's villages, nearest first, with their distance in km
		CommunityListActivity villages = Robolectric.buildActivity(CommunityListActivity.class, next).setup().get();
		final ListView villageList = (ListView) villages.findViewById(R.id.commmunity_nearby_listview);
		waitFor(() -> Jobs.rows(villageList) > 0);
		assertEquals("静安花园", rowText(villageList, 0, R.id.community_name));
		assertEquals("0.2km", rowText(villageList, 0, R.id.community_range));

		Intent d = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class);
		d.putExtra("VillId", "V001");
		d.putExtra("VillX", "121.4759");
		d.putExtra("VillY", "31.2313");
		d.putExtra("SearchScope", 3000);
		final Activity detail = Robolectric.buildActivity(CommunityDetailActivity.class, d).setup().get();
		final TextView name = (TextView) detail.findViewById(R.id.community_name);
		final TextView manager = (TextView) detail.findViewById(R.id.manager_name);
		waitFor(() -> manager.getText().length() > 0);
		assertEquals("静安花园", name.getText().toString());
		// the discount tab: each row opens its own discount
		detail.findViewById(R.id.spdb_community_discount).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView discounts = (ListView) detail.findViewById(R.id.community_discount_list);
		waitFor(() -> Jobs.rows(discounts) > 1);
		for (int row = 0; row < 2; row++) {
			assertEquals(rowText(discounts, row, R.id.discount_title), tap(discounts, row).getStringExtra("DisName"));
		}
	}
}
