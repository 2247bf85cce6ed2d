/*
 * Holds a fixed lookup from fifteen emoji asset paths, p/_000.png through p/_014.png, to their
 * text labels, filled once in the constructor. Being a HashMap, a path not in the table looks up
 * as null.
 */
package cn.com.raldato.mobilebank.per.utils;

import java.util.HashMap;

final class EmojiTable extends HashMap<String, String> {
   EmojiTable() {
      this.put("p/_000.png", "\u5927\u7b11");
      this.put("p/_001.png", "\u6ef4\u6c57");
      this.put("p/_002.png", "\u6124\u6012");
      this.put("p/_003.png", "\u574f\u7b11");
      this.put("p/_004.png", "\u60ca");
      this.put("p/_005.png", "\u518f");
      this.put("p/_006.png", "\u53ef\u7231");
      this.put("p/_007.png", "\u6d41\u6cea");
      this.put("p/_008.png", "\u8870");
      this.put("p/_009.png", "\u7761\u89c9");
      this.put("p/_010.png", "\u5410");
      this.put("p/_011.png", "\u5fae\u7b11");
      this.put("p/_012.png", "\u559c\u6b22");
      this.put("p/_013.png", "\u7591\u95ee");
      this.put("p/_014.png", "\u6655");
   }
}
