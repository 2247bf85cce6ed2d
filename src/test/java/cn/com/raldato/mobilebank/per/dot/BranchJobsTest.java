package cn.com.raldato.mobilebank.per.dot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocationManager;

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
import cn.com.raldato.mobilebank.per.nearby.SpdbFoundFragment;
import stubserver.StubServer;

/** Branch and ATM finder, nearby page and community jobs (issue 8), against the stand-in server. */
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

	/** Job 1: the tab host opens the map; the appointment tab asks a guest to log in first. */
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

	/** Job 2: the map marks the branches within 5 km of the user (act057), nearest first. */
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

	/** Job 3: a search from the map dialog lists the branches of a city and type (act058). */
	@Test
	public void searchListsBranchesOfCity() throws Exception {
		final NodeFromWindowSearchListFragment list = search("北京市", "北京", "");
		waitFor(() -> list.branchItems != null && list.branchItems.size() > 0);
		assertEquals(3, list.branchItems.size());
		assertTrue(list.branchItems.get(0).get("BranchName").toString().contains("北京"));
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

	/** Job 4: a bank branch's detail shows its name, address and counters (act059). */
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

	/** Job 5: the route map draws a walking route from the user to the branch. */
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

	/** Job 6: the nearby page lists the branches around the user. */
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
		waitFor(() -> {
			ListView lv = findList(tab.getView());
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
		});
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

	/** Job 7: choosing a city lists its villages; a village opens its detail with its branch. */
	@Test
	public void communityCityVillagesAndDetail() throws Exception {
		final CommunityCityChoiceActivity c = Robolectric.buildActivity(CommunityCityChoiceActivity.class).setup().get();
		final ListView cities = (ListView) c.findViewById(R.id.country_lvcountry);
		waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 8);
		c.findViewById(R.id.hot_city_sh).performClick();
		Intent next = shadowOf(c).getNextStartedActivity();
		assertEquals(CommunityListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("021", next.getStringExtra("CityId"));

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
	}
}
