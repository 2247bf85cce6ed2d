// Stand-in for the cloudcore iProtect secure keyboard's field settings (served by no registry).
package cn.cloudcore.iprotect.plugin;

public class CEditTextAttrSet {
	public String name;
	public int textColor;
	public int softkbdType;
	public int softkbdView;
	public int maxLength;
	public int minLength;
	public boolean clearWhenOpenKbd;
}
