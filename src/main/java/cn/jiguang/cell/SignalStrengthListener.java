package cn.jiguang.cell;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import org.json.JSONArray;

import cn.jiguang.logging.Logger2;

final class SignalStrengthListener extends PhoneStateListener {
    private static final String[] strings = new String[]{decode(""), decode("")};
    final CellInfoCollector collector;

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public SignalStrengthListener(CellInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        this.collector.signalStrength = signalStrength.getGsmSignalStrength();
        JSONArray array = new JSONArray();
        this.collector.collectFromCellLocation(array);
        Logger2.error(strings[1], strings[0] + this.collector.signalStrength);
        this.collector.stopListening();
    }
}
