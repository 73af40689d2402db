package paygateway;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the payment SDK's gateway (a billing service, not rebuilt): it serves the six
 * sdk/h5/... paths of com.jp.base.UrlConst on 127.0.0.1 and sets the system property jp.pay.host,
 * which UrlConst reads, to itself. Replies have the shapes the SDK's result classes read and are made
 * from the request. A card payment answers unpaid ("WP"); only markPaid, called by a test, makes an
 * order paid ("PD"). For a WeChat payment markPaid stands for WeChat's notice to the gateway. Like a
 * real gateway, it tells the merchant's server (setMerchant) of each order that markPaid pays.
 */
public class PayGateway {

	private static final String OK = "SYS00000";
	private static PayGateway running;

	private final Gson gson = new Gson();
	private final Map<String, Map<String, String>> received = new ConcurrentHashMap<String, Map<String, String>>();
	// paymentContractId -> bound card (token, bankName, cardType, phone)
	private final Map<String, Map<String, String>> contracts = new ConcurrentHashMap<String, Map<String, String>>();
	private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
	private volatile Consumer<String> merchant;

	/** Starts the gateway once and points jp.pay.host at it; call before UrlConst is first used. */
	public static synchronized PayGateway start() throws IOException {
		if (running == null) {
			final PayGateway gateway = new PayGateway();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					gateway.handle(exchange);
				}
			});
			server.start();
			System.setProperty("jp.pay.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			running = gateway;
		}
		return running;
	}

	/** The parameters of the last request to a path such as "sdk/h5/bankCardPay". */
	public Map<String, String> received(String path) {
		return received.get(path);
	}

	/** The merchant's server, told of each paid order by its mercOrderId. */
	public void setMerchant(Consumer<String> merchant) {
		this.merchant = merchant;
	}

	public void markPaid(String mercOrderId) {
		paidOrders.add(mercOrderId);
		if (merchant != null) {
			merchant.accept(mercOrderId);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
		received.put(path, params);
		String message = "成功";
		Map<String, Object> data = new HashMap<String, Object>();
		if (path.equals("sdk/h5/queryPayChannels")) {
			List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
			for (Map<String, String> card : contracts.values()) {
				if (card.get("token").equals(params.get("merchantUserToken"))) {
					cards.add(card);
				}
			}
			data.put("channels", Arrays.asList("BANK_CARD", "WECHAT"));
			data.put("cards", cards);
		} else if (path.equals("sdk/h5/queryBindingCardChannel")) {
			data.put("bankName", "测试银行");
			data.put("cardType", "0");
			data.put("protocolUrl", "about:blank");
		} else if (path.equals("sdk/h5/authAndBindingCard")) {
			String contractId = "PC" + Integer.toHexString((params.get("merchantUserToken") + params.get("cardNo")).hashCode());
			Map<String, String> card = new HashMap<String, String>();
			card.put("token", String.valueOf(params.get("merchantUserToken")));
			card.put("paymentContractId", contractId);
			card.put("bankName", "测试银行");
			card.put("cardType", params.get("cardType"));
			card.put("phone", params.get("phone"));
			contracts.put(contractId, card);
			data.putAll(card);
			data.put("mercOrderId", params.get("mercOrderId"));
		} else if (path.equals("sdk/h5/sendPaySms")) {
			Map<String, String> card = contracts.get(String.valueOf(params.get("paymentContractId")));
			data.put("phone", card == null ? "" : card.get("phone"));
		} else if (path.equals("sdk/h5/bankCardPay")) {
			boolean paid = paidOrders.contains(params.get("mercOrderId"));
			message = paid ? "支付成功" : "订单未支付";
			data.put("mercOrderId", params.get("mercOrderId"));
			data.put("orderSts", paid ? "PD" : "WP");
			data.put("payOrderId", "P" + params.get("requestId"));
			data.put("acDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		} else if (path.equals("sdk/h5/weChatPayOrAliPay")) {
			Map<String, String> para = new HashMap<String, String>();
			para.put("appid", params.get("merchantId"));
			para.put("partnerid", params.get("merchantId"));
			para.put("prepayid", "WX" + params.get("requestId"));
			para.put("noncestr", params.get("requestId"));
			para.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			para.put("package", "Sign=WXPay");
			para.put("sign", "");
			Map<String, String> order = new HashMap<String, String>();
			order.put("orderNum", params.get("mercOrderId"));
			order.put("chcd", "WECHAT");
			order.put("para", gson.toJson(para));
			data.put("payInfo", Base64.getEncoder().encodeToString(gson.toJson(order).getBytes("UTF-8")));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("returnCode", OK);
		reply.put("returnUserMessage", message);
		reply.put("data", data);
		byte[] body = gson.toJson(reply).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return params;
	}
}
