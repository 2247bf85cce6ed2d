/*
 * Builds the two-page function grid from a menu list loaded by CreditMenuLoader. It sets menuType
 * to 3, keeps the list as menusTypeThree, splits it into first and second pages, then installs new
 * adapters and click listeners on both grids. The click listeners read the page lists through this
 * callback's fragment, so replacing those lists without resetting the adapters would put taps and
 * display out of step.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.adapter.FunctionGridAdapter;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.login.CreditMenuLoader;

import java.util.ArrayList;
import java.util.List;

class MenuLoadCallback implements CreditMenuLoader.MenuCallback {
    final BankFragment bankFragment;

    MenuLoadCallback(BankFragment fragment) {
        bankFragment = fragment;
    }

    @Override
    public void onLoaded(List<MenuVo> menuVos) {
        bankFragment.menuType = 3;
        bankFragment.firstPageMenus = new ArrayList<>();
        bankFragment.secondPageMenus = new ArrayList<>();
        bankFragment.menusTypeThree = menuVos;
        // 前8个放第一页，其余放第二页
        if (bankFragment.menusTypeThree != null) {
            // With 11 entries, indexes 0 to 7 go to the first page and 8 to 10 to the second; with
            // 5, the second page stays empty.
            for (int i = 0; i < bankFragment.menusTypeThree.size(); i++) {
                if (i < 8) {
                    bankFragment.firstPageMenus.add(bankFragment.menusTypeThree.get(i));
                } else {
                    bankFragment.secondPageMenus.add(bankFragment.menusTypeThree.get(i));
                }
            }
        } else {
            // A null list leaves both pages empty, so both grids show nothing.
            bankFragment.firstPageMenus.clear();
            bankFragment.secondPageMenus.clear();
        }
        // New adapters are built on each load so each grid is bound to the freshly created page
        // lists.
        bankFragment.gridAdapterOne = new FunctionGridAdapter(bankFragment.context, bankFragment.firstPageMenus);
        bankFragment.gridAdapterTwo = new FunctionGridAdapter(bankFragment.context, bankFragment.secondPageMenus);
        bankFragment.gridOne.setAdapter(bankFragment.gridAdapterOne);
        bankFragment.gridTwo.setAdapter(bankFragment.gridAdapterTwo);
        bankFragment.gridOne.setOnItemClickListener(new FirstPageMenuClickListener(this));
        bankFragment.gridTwo.setOnItemClickListener(new SecondPageMenuClickListener(this));
    }
}
