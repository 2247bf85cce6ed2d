/*
 * Supplies the banner with holders: each b() call builds a new BannerImageHolder owned by the
 * fragment.
 */
package cn.com.raldato.mobilebank.per.fragment;

class BannerHolderFactory implements com.bigkoo.convenientbanner.a.a_2 {
    final IndexFragmentNew fragment;
    BannerHolderFactory(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public IndexFragmentNew.BannerImageHolder b() {
        return fragment.new BannerImageHolder();
    }


}
