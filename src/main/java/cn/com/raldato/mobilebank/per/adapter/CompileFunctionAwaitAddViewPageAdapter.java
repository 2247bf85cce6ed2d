/*
 * Builds the four category pages of the screen for adding functions. Each page is a four-section
 * layout whose grids show menus filtered from the shared allMenus list: by is_hot on page 0 and by
 * label_id on pages 1 to 3. The constructor takes allMenus, selectedMenus, availableMenus and
 * activityMenus from RegularFunctionActivity.getFunctionData(), and the other methods change those
 * lists in place. removeSelectedMenu moves a selected menu back into its category grids and
 * removeFromCategory takes one out, so both depend on the matching pages having been built.
 * canAddMenu gates an add on the selected count and on the animating flag, which animateToSelected
 * raises before flying the tapped icon toward the last selected cell.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.RegularFunctionActivity;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.SPDBGridView;
import cn.com.raldato.mobilebank.per.widget.SPDBDraggableGridViewPager;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 待添加功能的ViewPagerAdapter
 */
public class CompileFunctionAwaitAddViewPageAdapter extends PagerAdapter {

	/**
	 * The constructor fills these from the shared function data. allMenus is the source every page
	 * filters, and removeSelectedMenu adds a returned menu with label "3" to "10" to it, so a page
	 * built afterwards picks that menu up.
	 */
	List<MenuVo> allMenus;
	List<MenuVo> selectedMenus;
	List<MenuVo> availableMenus;
	/** 热门模式，推荐数据 */
	TextView recommendTitle;
	private SPDBGridView recommendGrid;
	/** 热门模式，最多使用数据 */
	TextView mostUsedTitle;
	private SPDBGridView mostUsedGrid;
	/** 热门模式，第三个模块数据 */
	private TextView thirdTitle;
	private SPDBGridView thirdGrid;
	/** 热门模式，第四个模块数据 */
	private TextView fourthTitle;
	private SPDBGridView fourthGrid;
	/**
	 * Its length of four is the page count whenever allMenus has entries, and each index matches a
	 * case in instantiateItem's switch.
	 */
	private String[] categoryTitles = { "热门功能", "银行相关", "财富相关", "其他功能" };
	/** 分类模式，直销银行 */
	TextView directBankTitle;
	/** 分类模式，直销银行数据 */
	private SPDBGridView directBankGrid;
	/** 分类模式，储蓄卡 */
	TextView debitCardTitle;
	/** 分类模式，储蓄卡数据 */
	private SPDBGridView debitCardGrid;
	/** 分类模式，信用卡 */
	TextView creditCardTitle;
	/** 分类模式，信用卡数据 */
	private SPDBGridView creditCardGrid;
	/** 分类模式，他行卡 */
	TextView otherBankTitle;
	/** 分类模式，他行卡数据 */
	private SPDBGridView otherBankGrid;
	/** 分类模式，热门理财 */
	TextView hotFinanceTitle;
	private SPDBGridView hotFinanceGrid;
	/** 分类模式，理财进阶 */
	TextView advancedFinanceTitle;
	private SPDBGridView advancedFinanceGrid;
	/** 分类模式，直销银行专享 */
	TextView exclusiveBankTitle;
	private SPDBGridView exclusiveBankGrid;
	/** 分类模式，财富相关页的第四个模块 */
	private TextView extraTitle;
	private SPDBGridView extraGrid;
	/** 分类模式，其他功能 */
	private TextView miscTitle;
	private SPDBGridView miscGrid;

	private TextView miscSecondTitle;
	private SPDBGridView miscSecondGrid;

	private TextView miscThirdTitle;
	private SPDBGridView miscThirdGrid;

	private TextView miscFourthTitle;
	private SPDBGridView miscFourthGrid;
	/** 分类模式，直销银行数据适配器 */
	MenuGridAdapter directBankAdapter;
	/** 分类模式，储蓄卡数据适配器 */
	MenuGridAdapter debitCardAdapter;
	/** 分类模式，信用卡数据适配器 */
	MenuGridAdapter creditCardAdapter;
	/** 分类模式，他行卡数据适配器 */
	MenuGridAdapter otherBankAdapter;
	/** 分类模式，热门理财数据适配器 */
	MenuGridAdapter hotFinanceAdapter;
	/** 分类模式，理财进阶数据适配器 */
	MenuGridAdapter advancedFinanceAdapter;
	/** 分类模式，直销银行专享数据适配器 */
	MenuGridAdapter exclusiveBankAdapter;
	/** 分类模式，其他功能数据适配器 */
	MenuGridAdapter miscAdapter;
	/** 热门模式，推荐数据适配器 */
	MenuGridAdapter recommendAdapter;
	/** 热门模式，最多使用数据适配器 */
	MenuGridAdapter mostUsedAdapter;
	/**热门模式。推荐数据集合*/
	List<MenuVo> recommendList;
	/**热门模式。最多使用数据集合*/
	List<MenuVo> mostUsedList;
	/**分类模式。直销银行数据集合*/
	List<MenuVo> directBankList;
	/**分类模式。储蓄卡数据集合*/
	List<MenuVo> debitCardList;
	/**分类模式。信用卡数据集合*/
	List<MenuVo> creditCardList;
	/**分类模式。他行卡数据集合*/
	List<MenuVo> otherBankCardList;
	/**分类模式。热门理财数据集合*/
	List<MenuVo> hotFinanceList;
	/**分类模式。理财进阶数据集合*/
	List<MenuVo> advancedFinanceList;
	/** 最近一次筛选得到的菜单集合 */
	List<MenuVo> filteredMenus;
	/**分类模式。直销银行专享数据集合*/
	List<MenuVo> exclusiveBankList;
	/**分类模式。其他功能数据集合*/
	List<MenuVo> miscList;

	/**
	 * In this class only animateToSelected sets it, to true; while it is true, canAddMenu refuses
	 * a new add with a toast.
	 */
	boolean animating = false;

	int pendingIndex = 0;
	/**
	 * View 占位
	 */
	View placeholderView = null;
	/**
	 * 上下文环境
	 */
	private Context context;
	/**
	 * GRIDVIEW的ITEM宽度
	 */
	private int itemWidth;
	/**
	 * GRIDVIEW的ITEM高度
	 */
	private int itemHeight;
	/**
	 * 处理动画的IMAGEVIEW
	 */
	ImageView dragImage;
	/** 已选菜单所在的可拖拽网格分页 */
	private SPDBDraggableGridViewPager viewPager;
	Handler handler;
	List<MenuVo> activityMenus;

	/**
	 * Stores the references the getters return, so additions and removals made here act on
	 * whatever lists those getters handed out. itemWidth and itemHeight size every MenuGridAdapter
	 * and also feed the fly-target arithmetic.
	 */
	public CompileFunctionAwaitAddViewPageAdapter(Context context,
			int itemWidth, int itemHeight, ImageView dragImage,
			SPDBDraggableGridViewPager viewPager, Handler handler) {

		this.context = context;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.dragImage = dragImage;
		this.viewPager = viewPager;
		this.handler = handler;
		this.activityMenus = RegularFunctionActivity.getFunctionData()
				.getActivityMenus();
		this.allMenus = RegularFunctionActivity.getFunctionData()
				.getAllMenus();
		this.selectedMenus = RegularFunctionActivity.getFunctionData()
				.getSelectedMenus();
		this.availableMenus = RegularFunctionActivity.getFunctionData()
				.getAvailableMenus();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Reads categoryTitles directly, so a position outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		return categoryTitles[position];
	}

	@Override
	public int getCount() {
		// With no menus at all the pager shows no pages, so instantiateItem never runs and every
		// per-page list stays null.
		if (allMenus == null || allMenus.size() == 0) {
			return 0;
		}

		return categoryTitles.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated root view, so identity ties a page to its object.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Every page inflates the same four-section layout, so each case binds the shared ids one to
	 * four to its own fields. A page's lists, grids and adapters exist only after that page has
	 * been built, and removeSelectedMenu relies on those of pages 0 and 1.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with a null parent; container.addView attaches it after the switch.
		View view = View.inflate(context,
				R.layout.item_regular_function_grid_category, null);

		switch (position) {
			case 0:// 热门功能
				// 热门功能种的推荐
				recommendTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_one);
				recommendGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_one);
				// 热门功能种的最多使用
				mostUsedTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_two);
				mostUsedGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_two);
                // 热门功能种的下面两个
                thirdTitle=(TextView) view
                        .findViewById(R.id.tv_item_regular_function_category_name_three);
                thirdGrid = (SPDBGridView) view
                        .findViewById(R.id.spdb_gv_item_regular_function_view_page_three);
                fourthTitle=(TextView) view
                        .findViewById(R.id.tv_item_regular_function_category_name_four);
                fourthGrid = (SPDBGridView) view
                        .findViewById(R.id.spdb_gv_item_regular_function_view_page_four);



			// Both lists are filtered from allMenus by is_hot: "1" for the recommended section and
			// "2" for most used. The login type read from preferences (default "0") is passed
			// along, but the filter does not read it.
			recommendList = getMenusByHot(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "1");
			mostUsedList = getMenusByHot(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "2");

				recommendTitle.setText("示例推荐");
				recommendAdapter = new MenuGridAdapter(context, recommendList,
						itemWidth, itemHeight);
				recommendGrid.setAdapter(recommendAdapter);
				// An empty section is hidden along with its title, and its click listeners are
				// attached only when it has items. removeSelectedMenu shows the section again when
				// a menu is returned to it.
				if (recommendList.size() > 0) {
					recommendTitle.setVisibility(View.VISIBLE);
					recommendGrid.setVisibility(View.VISIBLE);
					recommendGrid.setOnItemClickListener(new AddMenuItemClickListener(
							this));
					recommendGrid
							.setOnItemLongClickListener(new RecommendMenuLongClickListener(
									this));
				} else {
					recommendTitle.setVisibility(View.GONE);
					recommendGrid.setVisibility(View.GONE);
				}

				mostUsedTitle.setText("最多使用");
				mostUsedAdapter = new MenuGridAdapter(context, mostUsedList,
						itemWidth, itemHeight);
				mostUsedGrid.setAdapter(mostUsedAdapter);
				if (mostUsedList.size() > 0) {
					mostUsedTitle.setVisibility(View.VISIBLE);
					mostUsedGrid.setVisibility(View.VISIBLE);
					mostUsedGrid
							.setOnItemClickListener(new MostUsedMenuClickListener(
									this));
					mostUsedGrid
							.setOnItemLongClickListener(new MostUsedMenuLongClickListener(
									this));
				} else {
					mostUsedTitle.setVisibility(View.GONE);
					mostUsedGrid.setVisibility(View.GONE);
				}



				// The third and fourth sections bound above get no adapter, text or visibility
				// change on this page, so they stay as the layout inflates them.
				break;
			case 1:// 银行相关
				// Labels "3" to "6" fill this page's four sections in order: direct bank, debit
				// card, credit card and other bank card.
				directBankTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_one);
				directBankGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_one);

				debitCardTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_two);
				debitCardGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_two);

				creditCardTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_three);
				creditCardGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_three);

				otherBankTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_four);
				otherBankGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_four);
				// 赋值菜单数据
				directBankList = getMenusByLabel(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "3");
				debitCardList = getMenusByLabel(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "4");
				creditCardList = getMenusByLabel(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "5");
				otherBankCardList = getMenusByLabel(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "6");

				directBankTitle.setText("直销银行");
				directBankAdapter = new MenuGridAdapter(context,
						directBankList, itemWidth, itemHeight);
				directBankGrid.setAdapter(directBankAdapter);
				if (directBankList.size() > 0) {
					directBankTitle.setVisibility(View.VISIBLE);
					directBankGrid.setVisibility(View.VISIBLE);
					directBankGrid
							.setOnItemClickListener(new DirectBankMenuClickListener(
									this));
					directBankGrid
							.setOnItemLongClickListener(new DirectBankMenuLongClickListener(
									this));
				} else {
					directBankTitle.setVisibility(View.GONE);
					directBankGrid.setVisibility(View.GONE);
				}
				debitCardTitle.setText("储蓄卡");
				debitCardAdapter = new MenuGridAdapter(context, debitCardList,
						itemWidth, itemHeight);
				debitCardGrid.setAdapter(debitCardAdapter);
				if (debitCardList.size() > 0) {
					debitCardTitle.setVisibility(View.VISIBLE);
					debitCardGrid.setVisibility(View.VISIBLE);
					debitCardGrid
							.setOnItemClickListener(new DebitCardMenuClickListener(
									this));
					debitCardGrid
							.setOnItemLongClickListener(new DebitCardMenuLongClickListener(
									this));
				} else {
					debitCardTitle.setVisibility(View.GONE);
					debitCardGrid.setVisibility(View.GONE);
				}
				creditCardTitle.setText("信用卡");
				creditCardAdapter = new MenuGridAdapter(context,
						creditCardList, itemWidth, itemHeight);
				creditCardGrid.setAdapter(creditCardAdapter);
				if (creditCardList.size() > 0) {
					creditCardTitle.setVisibility(View.VISIBLE);
					creditCardGrid.setVisibility(View.VISIBLE);
					creditCardGrid
							.setOnItemClickListener(new CreditCardMenuClickListener(
									this));
					creditCardGrid
							.setOnItemLongClickListener(new DeleteMenuItemClickListener(
									this));
				} else {
					creditCardTitle.setVisibility(View.GONE);
					creditCardGrid.setVisibility(View.GONE);
				}
				otherBankTitle.setText("他行卡");
				otherBankAdapter = new MenuGridAdapter(context,
						otherBankCardList, itemWidth, itemHeight);
				otherBankGrid.setAdapter(otherBankAdapter);
				if (otherBankCardList.size() > 0) {
					otherBankTitle.setVisibility(View.VISIBLE);
					otherBankGrid.setVisibility(View.VISIBLE);
					otherBankGrid
							.setOnItemClickListener(new MenuItemLongClickListener(
									this));
					otherBankGrid
							.setOnItemLongClickListener(new OtherBankCardMenuLongClickListener(
									this));
				} else {
					otherBankTitle.setVisibility(View.GONE);
					otherBankGrid.setVisibility(View.GONE);
				}
				break;
			case 2:// 财富相关
				// Labels "7" to "9" fill the first three sections; the fourth section, bound to
				// extraTitle and extraGrid, receives no data.
				hotFinanceTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_one);
				hotFinanceGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_one);
				advancedFinanceTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_two);
				advancedFinanceGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_two);
				exclusiveBankTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_three);
				exclusiveBankGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_three);
                extraTitle=(TextView) view
                        .findViewById(R.id.tv_item_regular_function_category_name_four);
                extraGrid = (SPDBGridView) view
                        .findViewById(R.id.spdb_gv_item_regular_function_view_page_four);

				// 赋值菜单数据
				hotFinanceList = getMenusByLabel(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "7");
				advancedFinanceList = getMenusByLabel(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "8");
				exclusiveBankList = getMenusByLabel(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "9");

				hotFinanceTitle.setText("热门理财");
				hotFinanceAdapter = new MenuGridAdapter(context,
						hotFinanceList, itemWidth, itemHeight);
				hotFinanceGrid.setAdapter(hotFinanceAdapter);
				if (hotFinanceList.size() > 0) {
					hotFinanceTitle.setVisibility(View.VISIBLE);
					hotFinanceGrid.setVisibility(View.VISIBLE);
					hotFinanceGrid
							.setOnItemClickListener(new HotFinanceMenuClickListener(
									this));
					hotFinanceGrid
							.setOnItemLongClickListener(new HotFinanceMenuLongClickListener(
									this));
				} else {
					hotFinanceTitle.setVisibility(View.GONE);
					hotFinanceGrid.setVisibility(View.GONE);
				}
				advancedFinanceTitle.setText("理财进阶");
				advancedFinanceAdapter = new MenuGridAdapter(context,
						advancedFinanceList, itemWidth, itemHeight);
				advancedFinanceGrid.setAdapter(advancedFinanceAdapter);
				if (advancedFinanceList.size() > 0) {
					advancedFinanceTitle.setVisibility(View.VISIBLE);
					advancedFinanceGrid.setVisibility(View.VISIBLE);
					advancedFinanceGrid
							.setOnItemClickListener(new AdvancedFinanceMenuClickListener(
									this));
					advancedFinanceGrid
							.setOnItemLongClickListener(new AdvancedFinanceMenuLongClickListener(
									this));
				} else {
					advancedFinanceTitle.setVisibility(View.GONE);
					advancedFinanceGrid.setVisibility(View.GONE);
				}
				exclusiveBankTitle.setText("直销银行专享");
				exclusiveBankAdapter = new MenuGridAdapter(context,
						exclusiveBankList, itemWidth, itemHeight);
				exclusiveBankGrid.setAdapter(exclusiveBankAdapter);
				if (exclusiveBankList.size() > 0) {
					exclusiveBankTitle.setVisibility(View.VISIBLE);
					exclusiveBankGrid.setVisibility(View.VISIBLE);
					exclusiveBankGrid
							.setOnItemClickListener(new ExclusiveBankMenuClickListener(
									this));
					exclusiveBankGrid
							.setOnItemLongClickListener(new ExclusiveBankMenuLongClickListener(
									this));
				} else {
					exclusiveBankTitle.setVisibility(View.GONE);
					exclusiveBankGrid.setVisibility(View.GONE);
				}
				break;
			case 3:// 其他功能
				// Only label "10" is loaded, into the first section. miscTitle gets no text, and
				// the other three sections are left as inflated.
				miscTitle = (TextView) view
						.findViewById(R.id.tv_item_regular_function_category_name_one);
				miscGrid = (SPDBGridView) view
						.findViewById(R.id.spdb_gv_item_regular_function_view_page_one);

                miscSecondTitle = (TextView) view
                        .findViewById(R.id.tv_item_regular_function_category_name_two);
                miscSecondGrid = (SPDBGridView) view
                        .findViewById(R.id.spdb_gv_item_regular_function_view_page_two);

                miscThirdTitle = (TextView) view
                        .findViewById(R.id.tv_item_regular_function_category_name_three);
                miscThirdGrid = (SPDBGridView) view
                        .findViewById(R.id.spdb_gv_item_regular_function_view_page_three);

                miscFourthTitle = (TextView) view
                        .findViewById(R.id.tv_item_regular_function_category_name_four);
                miscFourthGrid = (SPDBGridView) view
                        .findViewById(R.id.spdb_gv_item_regular_function_view_page_four);
                // 赋值菜单数据
				miscList = getMenusByLabel(
						PreferenceHelper.getStringOrDefault("loginType",
								"0"), "10");

				miscAdapter = new MenuGridAdapter(context,
						miscList, itemWidth, itemHeight);
				miscGrid.setAdapter(miscAdapter);
				if (miscList.size() > 0) {
					miscGrid.setVisibility(View.VISIBLE);
					miscGrid.setOnItemClickListener(new MiscMenuClickListener(
							this));
					miscGrid.setOnItemLongClickListener(new MiscMenuLongClickListener(
							this));
				} else {
					miscGrid.setVisibility(View.GONE);
				}


				break;
			default:
				break;
		}

		container.addView(view);
		return view;
	}

	/**
	 * 获取List <MenuVo> 根据热点 【非分散模式】
	 * 
	 * @param loginType
	 *            登录类型
	 * @param hot
	 *            热点
	 * @return 筛选后的菜单列表
	 */
	public List<MenuVo> getMenusByHot(String loginType, String hot) {
		// A new list is made on each call, so lists returned earlier stay separate and
		// filteredMenus ends up holding the last result. Matching is exact string equality through
		// TextUtils.equals, so a menu whose is_hot is null matches only when hot is also null;
		// loginType is not read.
		filteredMenus = new ArrayList<MenuVo>();
		for (MenuVo vo : allMenus) {
			if (TextUtils.equals(hot, vo.getIs_hot())) {
				filteredMenus.add(vo);
			}
		}
		return filteredMenus;
	}

	/**
	 * 根据菜单的标签，获取List <MenuVo>【分散模式】
	 * 
	 * @param loginType
	 *            登录状态
	 * @param label_id
	 *            标签
	 * @return 筛选后的菜单列表
	 */
	public List<MenuVo> getMenusByLabel(String loginType, String label_id) {
		// Same scheme as getMenusByHot but on label_id. For example, label "4" returns every menu
		// in allMenus whose label_id equals "4", in allMenus order.
		filteredMenus = new ArrayList<MenuVo>();
		for (MenuVo menuVo : allMenus) {
			if (TextUtils.equals(label_id, menuVo.getLabel_id())) {
				filteredMenus.add(menuVo);
			}
		}
		return filteredMenus;
	}

	/**
	 * grid的menu到达目的地的动画
	 * 
	 * @param v
	 * @param view
	 */
	protected void animateToSelected(View v, ImageView view) {
		// Raised before any geometry is read, so canAddMenu rejects taps that arrive during the
		// flight.
		animating = true;

		int[] pos1 = new int[2];
		v.getLocationOnScreen(pos1);

		int pos1x = pos1[0];
		int pos1y = pos1[1];

		// Places the floating image over the tapped cell by padding it to the cell's screen
		// position. The status bar height is subtracted here, and the same offset is applied to
		// the start and target y values below.
		view.setPadding(pos1x, pos1y - ScreenUtils.getStatusBarHeight(context),
				0, 0);

		// Reuses pos1 for the last selected cell. With no selected menus the index is -1,
		// getChildAt returns null, and pos1 keeps the tapped cell's position; case 0 below does
		// not use it.
		View child = viewPager.getChildAt(selectedMenus.size() - 1);
		if (child != null) {
			child.getLocationOnScreen(pos1);
		}

		int pos2x = 0;
		int pos2y = 0;
		// Counts 4, 12 and 20 send the icon to the left edge, one item height below the last cell.
		// Counts 8, 16 and 24 send it to the screen's right edge, one item height above. A count
		// of 0 uses a fixed point. Any other count puts it one item width plus 2dp to the right of
		// the last cell, on the same row. With 5 selected, the last cell at (100, 400), itemWidth
		// 180, 2dp as 4px and a 50px status bar, the target is (284, 350).
		switch (selectedMenus.size()) {
			case 4:

				pos2x = ScreenUtils.dpToPx(context, 2);
				pos2y = pos1[1] + itemHeight
						- ScreenUtils.getStatusBarHeight(context)
						+ ScreenUtils.dpToPx(context, 2);
				break;
			case 8:
				pos2x = ScreenUtils.getScreenWidth(context);
				pos2y = pos1[1] - itemHeight
						- ScreenUtils.getStatusBarHeight(context)
						+ ScreenUtils.dpToPx(context, 2);
				break;
			case 12:
				pos2x = ScreenUtils.dpToPx(context, 2);
				pos2y = pos1[1] + itemHeight
						- ScreenUtils.getStatusBarHeight(context)
						+ ScreenUtils.dpToPx(context, 2);
				break;
			case 16:
				pos2x = ScreenUtils.getScreenWidth(context);
				pos2y = pos1[1] - itemHeight
						- ScreenUtils.getStatusBarHeight(context)
						+ ScreenUtils.dpToPx(context, 2);
				break;
			case 20:
				pos2x = ScreenUtils.dpToPx(context, 2);
				pos2y = pos1[1] + itemHeight
						- ScreenUtils.getStatusBarHeight(context)
						+ ScreenUtils.dpToPx(context, 2);
				break;
			case 24:
				pos2x = ScreenUtils.getScreenWidth(context);
				pos2y = pos1[1] - itemHeight
						- ScreenUtils.getStatusBarHeight(context)
						+ ScreenUtils.dpToPx(context, 2);
				break;
			case 0:
				pos2x = ScreenUtils.dpToPx(context, 2);
				pos2y = ScreenUtils.dpToPx(context, 63);
				break;

			default:
				pos2x = pos1[0] + itemWidth
						+ ScreenUtils.dpToPx(context, 2);
				pos2y = pos1[1] - ScreenUtils.getStatusBarHeight(context);
		}
		// The start point is the same padded position, so the deltas computed inside are target
		// minus start.
		runFlyAnimation(view, pos1x,
				pos1y - ScreenUtils.getStatusBarHeight(context), pos2x, pos2y);

	}

	/**
	 * grid的menu到达目的地的动画
	 * 
	 * @param view
	 * @param oldPositionX
	 * @param oldPositionY
	 * @param newPositionX
	 * @param newPositionY
	 */
	private void runFlyAnimation(View view, int oldPositionX,
			int oldPositionY, int newPositionX, int newPositionY) {

		// Each animator runs from 0 to the distance to travel, because translation is an offset
		// from where the padding placed the image; all three last 500 ms.
		final ObjectAnimator oa1 = ObjectAnimator.ofFloat(view,
				"translationY", new float[] { 0,
						(float) (newPositionY - oldPositionY) });
		oa1.setDuration(500);
		final ObjectAnimator oa2 = ObjectAnimator.ofFloat(view,
				"translationX", new float[] { 0,
						(float) (newPositionX - oldPositionX) });
		oa2.setDuration(500);
		final ObjectAnimator oa3 = ObjectAnimator.ofFloat(view, "alpha", new float[] {
				1, 0 });
		oa3.setDuration(500);

		final AnimatorSet set = new AnimatorSet();
		// Below API 15 (ICE_CREAM_SANDWICH_MR1) the fade-out plays together with the two moves.
		// From that level on, only the moves play and oa3 is never started.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			set.playTogether(oa1, oa2, oa3);
		} else {
			set.playTogether(oa1, oa2);
		}

		// The end listener is given this adapter, so it runs with access to the adapter once both
		// moves have finished.
		set.addListener(new MenuAnimationEndListener(this));

		set.start();

	}

	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public void onMenuAdded(MenuVo menuVo) {
		
	}

	/**
	 * 从已选列表中删除,加入对应列表,列表非空时显示对应列表。
	 * 
	 * @param index
	 *            该item的索引。
	 */
	public void removeSelectedMenu(int index) {
		// Requires the pages matching the menu's hot value and labels "3" to "6" to be built, otherwise the
		// list, grid or adapter used below is null. The menu is looked up by index but removed by
		// object, and List.remove(Object) drops the first equal element.
		MenuVo menuVo = selectedMenus.get(index);
		// 从已选列表中删除，加入剩余列表。
		selectedMenus.remove(menuVo);
		// The menu returns to the available list and leaves activityMenus by the same
		// first-equal-element removal.
		availableMenus.add(menuVo);
		// 从RegularFunctionActivity的菜单列表中删除。
		activityMenus.remove(menuVo);
		/**
		 * 热门模式
		 */
		String isHot = menuVo.getIs_hot();
		// A menu goes back to its hot section and also to its label section, since the two checks
		// are independent. Only the label branch also adds it to allMenus.
		if (TextUtils.equals("1", isHot)) {
			// 加入对应列表
			recommendList.add(menuVo);
			// 列表非空时显示。
			if (recommendList.size() > 0) {
				recommendGrid.setVisibility(View.VISIBLE);
				recommendTitle.setVisibility(View.VISIBLE);
			}
			// 通知对应adapte更新UI
			recommendAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("2", isHot)) {
			mostUsedList.add(menuVo);
			if (mostUsedList.size() > 0) {
				mostUsedGrid.setVisibility(View.VISIBLE);
				mostUsedTitle.setVisibility(View.VISIBLE);
			}
			mostUsedAdapter.notifyDataSetChanged();
		}
		/**
		 * 分类模式
		 */
		String label_id = menuVo.getLabel_id();
		if (TextUtils.equals("3", label_id)) {
			directBankList.add(menuVo);
			// 同时加入allMenus
			allMenus.add(menuVo);
			// The list has just grown, so this check passes every time. It re-shows a section that
			// was hidden because it was empty when its page was built.
			if (directBankList.size() > 0) {
				directBankGrid.setVisibility(View.VISIBLE);
				directBankTitle.setVisibility(View.VISIBLE);
			}
			directBankAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("4", label_id)) {
			debitCardList.add(menuVo);
			allMenus.add(menuVo);
			if (debitCardList.size() > 0) {
				debitCardGrid.setVisibility(View.VISIBLE);
				debitCardTitle.setVisibility(View.VISIBLE);
			}	
			debitCardAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("5", label_id)) {
			creditCardList.add(menuVo);
			allMenus.add(menuVo);
			if (creditCardList.size() > 0) {
				creditCardGrid.setVisibility(View.VISIBLE);
				creditCardTitle.setVisibility(View.VISIBLE);
			}	
			creditCardAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("6", label_id)) {
			otherBankCardList.add(menuVo);
			allMenus.add(menuVo);
			if (otherBankCardList.size() > 0) {
				otherBankGrid.setVisibility(View.VISIBLE);
				otherBankTitle.setVisibility(View.VISIBLE);
			}	
			otherBankAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("7", label_id) && hotFinanceList == null) {
			// 该页尚未创建，创建时会从allMenus中筛选
			allMenus.add(menuVo);
		} else if (TextUtils.equals("7", label_id)) {
			// Reached only once page 2 has been built, so the list, grid and adapter used here
			// have been set.
			hotFinanceList.add(menuVo);
			allMenus.add(menuVo);
			if (hotFinanceList.size() > 0) {
				hotFinanceGrid.setVisibility(View.VISIBLE);
				hotFinanceTitle.setVisibility(View.VISIBLE);
			}	
			hotFinanceAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("8", label_id) && advancedFinanceList == null) {
			// Labels "8" to "10" follow the same pattern. While the page is not built yet, the
			// menu only joins allMenus, and that page's own filter picks it up when the page is
			// built.
			allMenus.add(menuVo);
		} else if (TextUtils.equals("8", label_id)) {
			advancedFinanceList.add(menuVo);
			allMenus.add(menuVo);
			if (advancedFinanceList.size() > 0) {
				advancedFinanceGrid.setVisibility(View.VISIBLE);
				advancedFinanceTitle.setVisibility(View.VISIBLE);
			}	
			advancedFinanceAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("9", label_id) && exclusiveBankList == null) {
			allMenus.add(menuVo);
		} else if (TextUtils.equals("9", label_id)) {
			exclusiveBankList.add(menuVo);
			allMenus.add(menuVo);
			if (exclusiveBankList.size() > 0) {
				exclusiveBankGrid.setVisibility(View.VISIBLE);
				exclusiveBankTitle.setVisibility(View.VISIBLE);
			}	
			exclusiveBankAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("10", label_id) && miscList == null) {
			allMenus.add(menuVo);
		} else if (TextUtils.equals("10", label_id)) {
			// The misc section has no title handling here, so only the grid is re-shown.
			miscList.add(menuVo);
			allMenus.add(menuVo);
			if (miscList.size() > 0) {
				miscGrid.setVisibility(View.VISIBLE);
			}	
			miscAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 将MenuVo从它对应的分类中删除。
	 * 
	 * @param menuVo
	 */
	protected void removeFromCategory(MenuVo menuVo) {
		// Takes the menu out of its label section only; the hot sections on page 0 are not
		// touched. Labels outside "3" to "10" do nothing, and the list for the label must already
		// exist, which means its page has been built. List.remove(Object) drops only the first
		// equal element.
		String label_id = menuVo.getLabel_id();
		if (TextUtils.equals("3", label_id)) {
			directBankList.remove(menuVo);
			directBankAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("4", label_id)) {
			debitCardList.remove(menuVo);
			debitCardAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("5", label_id)) {
			creditCardList.remove(menuVo);
			creditCardAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("6", label_id)) {
			otherBankCardList.remove(menuVo);
			otherBankAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("7", label_id)) {
			hotFinanceList.remove(menuVo);
			hotFinanceAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("8", label_id)) {
			advancedFinanceList.remove(menuVo);
			advancedFinanceAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("9", label_id)) {
			exclusiveBankList.remove(menuVo);
			exclusiveBankAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals("10", label_id)) {
			miscList.remove(menuVo);
			miscAdapter.notifyDataSetChanged();
		}	
	}

	// 已选数目达到上限或动画进行中时不允许添加
	final boolean canAddMenu() {
		// Reads the selected list from the shared function data on every call rather than from the
		// selectedMenus field.
		List<MenuVo> selectedList = RegularFunctionActivity
				.getFunctionData().getSelectedMenus();
		// An add may go ahead with up to 22 menus selected; at 23 or more it is refused. The count
		// is tested before the animation flag, so at the limit the limit message shows even while
		// an icon is flying.
		if (selectedList.size() >= 23) {

			ToastUtil
					.showSingleToast(context,
							"添加的数目已达到最大数,请删除后,再做添加");
			return false;
		}
		if (this.animating) {
			ToastUtil.showSingleToast(context, "请不要快速添加");
			return false;
		}
		return true;
	}

}
