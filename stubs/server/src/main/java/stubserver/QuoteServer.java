// Stands in for the bank's binary quote server that com.raldato.invest talks to over TCP.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Deflater;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Packets are little-endian: short type, short attr, int length, int extend, then the payload; a
 * reply carries the extend of its request. Market 18259 lists a few gold products; each has a
 * seeded price walk: one close per weekday back from today, and one-minute bars over today's
 * sessions 9:00-11:30 and 13:30-15:30 up to the current minute (at least the first). Quotes,
 * minute data and K-lines are all computed from these bars. Payloads over 512 bytes go out
 * zlib-packed with attr 32.
 */
public class QuoteServer {
	public static final int MARKET = 18259;
	static final int[][] SESSIONS = {{900, 1130}, {1330, 1530}};
	static final int PRICES = 14, BARGAINS = 11, TURNOVERS = 12, STATIC_PRICES = 1;
	static final int KLINE_MAX = 150, ZIP_OVER = 512;
	/** Code, opening price of the walk, decimal digits. A product's name is its code, as the trading screens take it. */
	static final Object[][] PRODUCTS = {
			{"Au(T+D)", 38000, 2}, {"mAu(T+D)", 38010, 2}, {"Au99.99", 37950, 2}, {"Au99.95", 37900, 2},
			{"Au100g", 38050, 2}, {"Au(T+N1)", 38100, 2}, {"Au(T+N2)", 38150, 2}, {"Ag(T+D)", 4000, 0},
			{"iAu99.99", 37960, 2}, {"iAu99.5", 37800, 2}, {"iAu100g", 38060, 2}};

	private static ServerSocket server;
	private static final List<Socket> clients = new CopyOnWriteArrayList<>();
	private static final AtomicInteger inits = new AtomicInteger();

	/** Starts on 127.0.0.1:port (0 = a free port); returns the port. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			Thread t = new Thread(QuoteServer::acceptLoop, "quoteserver");
			t.setDaemon(true);
			t.start();
		}
		return server.getLocalPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
			}
			server = null;
			dropClients();
		}
	}

	/** Closes every client connection (the listener stays), as a dropped line would. */
	public static void dropClients() {
		for (Socket s : clients) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
		clients.clear();
	}

	/** How many 0x8089 init packets arrived since start. */
	public static int initCount() {
		return inits.get();
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 9601);
		System.out.println("quote server listening on 127.0.0.1:" + port);
	}

	private static void acceptLoop() {
		ServerSocket ss = server;
		while (ss != null && !ss.isClosed()) {
			try {
				Socket s = ss.accept();
				clients.add(s);
				Thread t = new Thread(() -> serve(s), "quoteclient");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				byte[] head = new byte[12];
				in.readFully(head);
				Reader h = new Reader(head);
				int type = h.u16(), attr = h.u16(), len = h.i32(), extend = h.i32();
				byte[] body = new byte[len];
				in.readFully(body);
				byte[] reply = answer(type, attr, extend, new Reader(body));
				if (reply != null) {
					out.write(reply);
					out.flush();
				}
			}
		} catch (IOException e) {
			clients.remove(s);
		}
	}

	static byte[] answer(int type, int attr, int extend, Reader r) {
		switch (type) {
		case 0x8089:
			inits.incrementAndGet();
			return packet(type, 0, extend, new Writer().i32(yyyymmdd(LocalDate.now())).bytes());
		case 0x8080:
			return packet(type, 0, extend, marketInfo());
		case 0x808B:
			return productPage(extend, r);
		case 0x8084:
			return quotes(extend, r);
		case 0x8083:
			return minuteData(extend, r);
		case 0x808A:
			return kline(extend, r);
		case 0x8085:
			return packet(type, 0, extend, new byte[0]);
		default:
			return null;
		}
	}

	/** One record per market: date, CRC of the product list, field counts and sessions. */
	static byte[] marketInfo() {
		StringBuilder codes = new StringBuilder();
		for (Object[] p : PRODUCTS) {
			codes.append(p[0]).append(',');
		}
		Writer w = new Writer().i16(MARKET).i16(0).i32(yyyymmdd(LocalDate.now())).i32(codes.toString().hashCode())
				.i32(0).i16(0).i8(STATIC_PRICES).i8(0).i8(0).i8(PRICES).i8(BARGAINS).i8(TURNOVERS).i8(0).i32(0)
				.i8(SESSIONS.length);
		for (int[] session : SESSIONS) {
			w.i16(session[0]).i16(session[1]);
		}
		return w.bytes();
	}

	/** A page of the product list with the columns the request's field mask asks for. */
	static byte[] productPage(int extend, Reader r) {
		int market = r.u16();
		r.i8();
		r.i8();
		int fields = r.i32(), start = r.u16(), count = r.u16();
		int n = market == MARKET ? Math.max(0, Math.min(count, PRODUCTS.length - start)) : 0;
		Writer w = new Writer().i16(market).i8(0).i8(0).i32(fields).i16(start).i16(n).i16(market == MARKET ? PRODUCTS.length : 0);
		for (int i = start; i < start + n; i++) {
			Product p = product((String) PRODUCTS[i][0]);
			w.i16(MARKET).str(p.code);
			if ((fields & 0x1) != 0) {
				w.str(p.name);
			}
			if ((fields & 0x2) != 0) {
				w.i8(0).i8(0).i8(p.digits).i32(p.prevClose);
			}
			if ((fields & 0x4) != 0) {
				w.i16(1);
			}
			if ((fields & 0x8) != 0) {
				w.i32(1);
			}
			if ((fields & 0x10) != 0) {
				w.i32(p.prevClose);
			}
			if ((fields & 0x20) != 0) {
				w.str("克");
			}
			if ((fields & 0x1000) != 0) {
				w.str(p.code);
			}
			p.dynamic(w, fields);
		}
		return packet(0x808B, 0, extend, w.bytes());
	}

	/** One quote record per requested product, numbered by its place in the request. */
	static byte[] quotes(int extend, Reader r) {
		Writer w = new Writer();
		for (int i = 0; r.left() >= 18; i++) {
			r.u16();
			Product p = product(r.fixed(16));
			if (p != null) {
				w.i16(i);
				p.dynamic(w, 0x2000 | 0x4000 | 0x8000 | 0x10000);
			}
		}
		return w.size() == 0 ? null : zipped(0x8084, extend, new byte[0], w.bytes());
	}

	/** Bars of today from the requested index on: one-minute bars for type 0, else of the type's period. */
	static byte[] minuteData(int extend, Reader r) {
		int market = r.u16();
		Product p = product(r.fixed(16));
		int period = period(r.i8());
		r.i32();
		int start = r.u16();
		Writer rows = new Writer();
		int n = 0;
		if (p != null) {
			List<int[]> bars = p.today(period);
			for (int i = start; i < bars.size(); i++, n++) {
				row(rows, bars.get(i), true);
			}
		}
		return zipped(0x8083, extend, new Writer().i16(market).i16(n).bytes(), rows.bytes());
	}

	/**
	 * Quote and up to 150 K-line rows of the requested kind (0-4 minute periods, 5 days), the newest
	 * last; a non-zero time asks for the rows before it. The trade-state byte echoes the kind, so the
	 * client takes the rows as they are.
	 */
	static byte[] kline(int extend, Reader r) {
		r.i8();
		r.i8();
		r.i8();
		int kind = r.i8();
		int before = r.i32();
		byte[] id = r.raw(32);
		int market = (id[0] & 0xFF) | (id[1] & 0xFF) << 8;
		String code = new Reader(id).skip(2).fixed(30);
		Product p = market == MARKET ? product(code) : null;
		if (p == null) {
			return null;
		}
		List<int[]> bars = kind >= 5 ? p.days() : p.today(period(kind));
		int end = bars.size();
		while (before != 0 && end > 0 && bars.get(end - 1)[0] >= before) {
			end--;
		}
		int from = Math.max(0, end - KLINE_MAX);
		Writer rows = new Writer();
		for (int i = from; i < end; i++) {
			row(rows, bars.get(i), false);
		}
		byte[] data = rows.bytes();
		boolean zip = data.length > ZIP_OVER;
		if (zip) {
			data = deflate(data);
		}
		Writer w = new Writer().i8(3).i8(3).i8(kind).i16(zip ? data.length : end - from).i16(0).str(p.code).str(p.name)
				.i8(0).i8(0).i8(p.digits).i32(p.prevClose).fixed(p.code, 16);
		p.quote(w);
		w.i16(p.today(period(kind)).size()).raw(data);
		return packet(0x808A, zip ? 32 : 0, extend, w.bytes());
	}

	/** Period in minutes of a minute kind: 0 = 1, 1 = 5, 2 = 15, 3 = 30, 4 = 60. */
	static int period(int kind) {
		int[] minutes = {1, 5, 15, 30, 60};
		return minutes[Math.max(0, Math.min(kind, 4))];
	}

	/** 36 bytes: time, open, high, low, close, volume, amount, average, and the average again for minute rows. */
	static void row(Writer w, int[] bar, boolean minute) {
		for (int k = 0; k < 8; k++) {
			w.i32(bar[k]);
		}
		w.i32(minute ? bar[7] : 0);
	}

	/** head, then the rows; rows over 512 bytes are deflated and the packet marked with attr 32. */
	static byte[] zipped(int type, int extend, byte[] head, byte[] rows) {
		boolean zip = rows.length > ZIP_OVER;
		return packet(type, zip ? 32 : 0, extend, new Writer().raw(head).raw(zip ? deflate(rows) : rows).bytes());
	}

	static byte[] packet(int type, int attr, int extend, byte[] payload) {
		return new Writer().i16(type).i16(attr).i32(payload.length).i32(extend).raw(payload).bytes();
	}

	static byte[] deflate(byte[] data) {
		Deflater d = new Deflater();
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			out.write(buf, 0, d.deflate(buf));
		}
		d.end();
		return out.toByteArray();
	}

	static int yyyymmdd(LocalDate d) {
		return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
	}

	static int epoch(LocalDate d, int hhmm) {
		return (int) LocalDateTime.of(d, LocalTime.of(hhmm / 100, hhmm % 100)).atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	private static final Map<String, Product> cache = new HashMap<>();
	private static LocalDateTime cacheMinute;

	/** The product with its bars up to the current minute, or null for an unknown code. */
	static synchronized Product product(String code) {
		LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
		if (!now.equals(cacheMinute)) {
			cache.clear();
			cacheMinute = now;
		}
		Product p = cache.get(code);
		for (Object[] row : PRODUCTS) {
			if (p == null && row[0].equals(code)) {
				p = new Product(row, now);
				cache.put(code, p);
			}
		}
		return p;
	}

	/** One product's price walk, computed from its code as seed. */
	static class Product {
		final String code, name;
		final int digits, tick;
		/** Rows of [time, open, high, low, close, volume, amount, average]. */
		final List<int[]> days = new ArrayList<>(), minutes = new ArrayList<>();
		final int prevClose;

		Product(Object[] row, LocalDateTime now) {
			code = name = (String) row[0];
			digits = (Integer) row[2];
			tick = digits == 0 ? 1 : 5;
			LocalDate today = now.toLocalDate();
			int close = (Integer) row[1];
			for (LocalDate d = today.minusDays(400); d.isBefore(today); d = d.plusDays(1)) {
				if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
					continue;
				}
				Random rnd = new Random(code.hashCode() * 31L + d.toEpochDay());
				int open = close + (rnd.nextInt(9) - 4) * tick;
				close = Math.max(tick, open + (rnd.nextInt(81) - 40) * tick);
				int vol = 2000 + rnd.nextInt(8000);
				days.add(bar(epoch(d, 0), open, Math.max(open, close) + rnd.nextInt(20) * tick,
						Math.max(tick, Math.min(open, close) - rnd.nextInt(20) * tick), close, vol, (open + close) / 2));
			}
			prevClose = close;
			int nowHhmm = now.getHour() * 100 + now.getMinute();
			Random rnd = new Random(code.hashCode() * 31L + today.toEpochDay());
			int price = close + (rnd.nextInt(9) - 4) * tick;
			for (int[] session : SESSIONS) {
				for (int t = session[0]; t < session[1]; t = t % 100 == 59 ? t + 41 : t + 1) {
					if (t > nowHhmm && !minutes.isEmpty()) {
						break;
					}
					int open = price;
					price = Math.max(tick, price + (rnd.nextInt(9) - 4) * tick);
					minutes.add(bar(epoch(today, t), open, Math.max(open, price) + rnd.nextInt(3) * tick,
							Math.max(tick, Math.min(open, price) - rnd.nextInt(3) * tick), price, 10 + rnd.nextInt(200), 0));
				}
			}
			long vol = 0, amount = 0;
			for (int[] m : minutes) {
				vol += m[5];
				amount += (long) m[5] * m[4];
				m[7] = (int) (amount / vol);
			}
			List<int[]> t = today(24 * 60);
			days.add(t.get(0));
			t.get(0)[0] = epoch(today, 0);
		}

		static int[] bar(int time, int open, int high, int low, int close, int vol, int avg) {
			return new int[] {time, open, high, low, close, vol, (int) ((long) vol * (open + close) / 2 / 100), avg};
		}

		List<int[]> days() {
			return days;
		}

		/** Today's one-minute bars merged into bars of the given minutes. */
		List<int[]> today(int period) {
			List<int[]> out = new ArrayList<>();
			for (int i = 0; i < minutes.size(); i++) {
				int[] m = minutes.get(i);
				if (i % period == 0) {
					out.add(m.clone());
				} else {
					int[] b = out.get(out.size() - 1);
					b[2] = Math.max(b[2], m[2]);
					b[3] = Math.min(b[3], m[3]);
					b[4] = m[4];
					b[5] += m[5];
					b[6] += m[6];
					b[7] = m[7];
				}
			}
			return out;
		}

		/** Time, open, high, low, newest, change sign, volume, amount. */
		void quote(Writer w) {
			int[] t = today(24 * 60).get(0);
			w.i32(minutes.get(minutes.size() - 1)[0]).i32(t[1]).i32(t[2]).i32(t[3]).i32(t[4])
					.i8(Integer.signum(t[4] - prevClose)).i32(t[5]).i32(t[6]);
			int bid = t[4] - tick, ask = t[4] + tick;
			// prices: 1-5 bid prices, 6-10 ask prices, 12-13 up and down limits
			for (int k = 0; k < PRICES; k++) {
				w.i32(k >= 1 && k <= 5 ? bid - (k - 1) * tick : k >= 6 && k <= 10 ? ask + (k - 6) * tick : k == 12
						? prevClose * 11 / 10 : k == 13 ? prevClose * 9 / 10 : 0);
			}
			// bargains: 0 volume, 1-5 bid volumes, 6-10 ask volumes
			for (int k = 0; k < BARGAINS; k++) {
				w.i32(k == 0 ? t[5] : k <= 5 ? 10 * k : 10 * (11 - k));
			}
			// turnovers: 0 open interest, 1-5 bid volumes, 6-10 ask volumes, 11 trade count
			for (int k = 0; k < TURNOVERS; k++) {
				w.i32(k == 0 ? 1000 + t[5] / 2 : k <= 10 ? 10 * (k <= 5 ? k : 11 - k) : minutes.size());
			}
		}

		/** The dynamic columns of a product record, by field mask. */
		void dynamic(Writer w, int fields) {
			if ((fields & 0x2000) != 0) {
				Writer q = new Writer();
				quote(q);
				w.raw(q.bytes(), 0, 29);
				if ((fields & 0x4000) != 0) {
					w.raw(q.bytes(), 29, 4 * PRICES);
				}
				if ((fields & 0x8000) != 0) {
					w.raw(q.bytes(), 29 + 4 * PRICES, 4 * BARGAINS);
				}
				if ((fields & 0x10000) != 0) {
					w.raw(q.bytes(), 29 + 4 * (PRICES + BARGAINS), 4 * TURNOVERS);
				}
			}
		}
	}

	static class Writer {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Writer i8(int v) {
			out.write(v);
			return this;
		}

		Writer i16(int v) {
			return i8(v).i8(v >> 8);
		}

		Writer i32(int v) {
			return i16(v).i16(v >> 16);
		}

		Writer str(String s) {
			byte[] b = s.getBytes(UTF_8);
			return i16(b.length).raw(b);
		}

		Writer fixed(String s, int len) {
			byte[] b = new byte[len];
			byte[] src = s.getBytes(UTF_8);
			System.arraycopy(src, 0, b, 0, Math.min(len, src.length));
			return raw(b);
		}

		Writer raw(byte[] b) {
			return raw(b, 0, b.length);
		}

		Writer raw(byte[] b, int off, int len) {
			out.write(b, off, len);
			return this;
		}

		int size() {
			return out.size();
		}

		byte[] bytes() {
			return out.toByteArray();
		}
	}

	static class Reader {
		private final byte[] b;
		private int pos;

		Reader(byte[] b) {
			this.b = b;
		}

		int left() {
			return b.length - pos;
		}

		Reader skip(int n) {
			pos += n;
			return this;
		}

		int i8() {
			return pos < b.length ? b[pos++] : 0;
		}

		int u16() {
			return (i8() & 0xFF) | (i8() & 0xFF) << 8;
		}

		int i32() {
			return u16() | u16() << 16;
		}

		byte[] raw(int n) {
			byte[] out = new byte[n];
			System.arraycopy(b, pos, out, 0, Math.max(0, Math.min(n, left())));
			pos += n;
			return out;
		}

		/** A zero-padded UTF-8 field. */
		String fixed(int n) {
			byte[] f = raw(n);
			int len = 0;
			while (len < n && f[len] != 0) {
				len++;
			}
			return new String(f, 0, len, UTF_8);
		}
	}
}
