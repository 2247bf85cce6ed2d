// Stand-in for ConvenientBanner's holder creator (shrunk-build name a.a_2).
package com.bigkoo.convenientbanner.a;

import com.bigkoo.convenientbanner.holder.Holder;

public interface a_2 {
	Holder<?> b();
}
