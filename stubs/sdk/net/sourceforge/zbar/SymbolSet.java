// Stand-in for ZBar's SymbolSet (the codes found in the last scanned image).
package net.sourceforge.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
