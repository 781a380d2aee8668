/*
 * Stand-in for the print box, the device at the far end of the printer socket protocol. It reads what
 * the phone sends over the socket (a MessageHead as JSON, URL-encoded, the stream closed after it),
 * keeps the templates that VELOCITY_UPDATE installs and the maker that PRINTER_MAKER_CONFIG sets, and
 * for PRINT renders each order's fields through the template of its carrier into the commands its
 * printer would be sent. It answers nothing: the phone only writes.
 */
package stubprinter;

import com.sydelix.logistics.socket.protocal.ActionType;
import com.sydelix.logistics.socket.protocal.MessageHead;
import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.config.PrinterMakerRequest;
import com.sydelix.logistics.socket.protocal.print.ServerPrintOrder;
import com.sydelix.logistics.socket.protocal.print.ServerPrintRequest;
import com.sydelix.logistics.socket.protocal.util.JacksonUtil;
import com.sydelix.logistics.socket.protocal.velocity.Velocity;
import com.sydelix.logistics.socket.protocal.velocity.VelocityUpdateOption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrintBox {
    /** The templates by carrier code. */
    public final Map<String, Velocity> templates = new LinkedHashMap<>();
    /** Every message read, in order. */
    public final List<MessageHead> received = new ArrayList<>();
    /** The commands sent to the printer, one text per order printed. */
    public final List<String> printed = new ArrayList<>();
    /** The orders that had no template for their carrier. */
    public final List<Long> missingTemplate = new ArrayList<>();
    public PrinterMaker maker = PrinterMaker.ZEBRA;
    /** Where the templates' image files lie, ending in a separator. */
    public String templatePath = "";

    /** Reads one message until the stream ends and acts on it. */
    public MessageHead read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String text = URLDecoder.decode(new String(bytes.toByteArray(), StandardCharsets.UTF_8), "UTF-8");
        MessageHead head = JacksonUtil.formJson(MessageHead.class, text);
        if (head == null) {
            throw new IOException("not a message: " + text);
        }
        received.add(head);
        if (head.getActionType() == ActionType.VELOCITY_UPDATE) {
            Velocity velocity = head.findRequestObj(VelocityUpdateOption.class).toVelocity();
            templates.put(velocity.getCarrierCode(), velocity);
        } else if (head.getActionType() == ActionType.PRINTER_MAKER_CONFIG) {
            maker = PrinterMaker.valueOf(head.findRequestObj(PrinterMakerRequest.class).getPrinterMaker());
        } else if (head.getActionType() == ActionType.PRINT) {
            for (ServerPrintOrder order : head.findRequestObj(ServerPrintRequest.class).getOrderList()) {
                Map<String, String> data = order.getPrintOrder();
                Velocity velocity = data == null ? null : templates.get(data.get("logisticsProviderCode"));
                if (velocity == null) {
                    missingTemplate.add(order.getOrderId());
                } else {
                    printed.add(velocity.print(data, templatePath, maker));
                }
            }
        }
        return head;
    }
}
