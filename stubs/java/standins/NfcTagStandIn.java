// Stand-in for the host only (Robolectric): an NFC tag with in-memory NDEF storage behind its tag
// service, so that Ndef connect / read / write succeed where there is no NFC stack. Test code only.
package standins;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Binder;
import android.os.Bundle;
import java.lang.reflect.Proxy;

/**
 * A writable NDEF tag (Ndef.get(tag) is not null). The tag service keeps one NdefMessage:
 * Ndef.writeNdefMessage stores it and Ndef.getNdefMessage returns it.
 *
 * <pre>
 * NfcTagStandIn tag = NfcTagStandIn.create(new byte[] {0x04, 0x11, 0x22, 0x33}); // empty tag
 * nfcHardwareManager.handleIntent(tag.discoveredIntent());   // or MainActivity's onNewIntent
 * nfcHardwareManager.writeAssetTag(...);
 * tag.getNdefMessage();                                      // what was written (null if nothing)
 * </pre>
 */
public final class NfcTagStandIn {
    /** Capacity reported to Ndef.getMaxSize(), that of an NTAG216. */
    public static final int MAX_SIZE = 888;

    private final Tag tag;
    private volatile NdefMessage stored;

    private NfcTagStandIn(byte[] id, NdefMessage initial) {
        stored = initial;
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
            new Class<?>[] {INfcTag.class}, (proxy, method, args) -> answer(proxy, method.getName(), args,
                method.getReturnType()));
        Bundle ndefExtras = new Bundle();
        ndefExtras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, MAX_SIZE);
        ndefExtras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndefExtras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        ndefExtras.putParcelable(Ndef.EXTRA_NDEF_MSG, initial);
        tag = new Tag(id, new int[] {TagTechnology.NDEF}, new Bundle[] {ndefExtras}, 1, 1L, service);
        // Robolectric's BasicTagTechnology shadow makes connect() a no-op, so the tag is marked as
        // connected to NDEF from the start (what a real connect() would do).
        tag.setConnectedTechnology(TagTechnology.NDEF);
    }

    public static NfcTagStandIn create(byte[] id) {
        return new NfcTagStandIn(id, null);
    }

    public static NfcTagStandIn create(byte[] id, NdefMessage initial) {
        return new NfcTagStandIn(id, initial);
    }

    public Tag getTag() {
        return tag;
    }

    /** The message on the tag: the last one written, else the initial one, else null. */
    public NdefMessage getNdefMessage() {
        return stored;
    }

    /** What the platform would dispatch: NDEF_DISCOVERED when the tag holds a message, else TAG_DISCOVERED. */
    public Intent discoveredIntent() {
        NdefMessage message = stored;
        Intent intent = new Intent(message != null ? NfcAdapter.ACTION_NDEF_DISCOVERED : NfcAdapter.ACTION_TAG_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        intent.putExtra(NfcAdapter.EXTRA_ID, tag.getId());
        if (message != null) intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message});
        return intent;
    }

    private Object answer(Object proxy, String name, Object[] args, Class<?> returnType) {
        switch (name) {
            case "ndefRead": return stored;
            case "ndefWrite": stored = (NdefMessage) args[1]; return 0; // ErrorCodes.SUCCESS
            case "isTagUpToDate": case "isNdef": case "isPresent": case "ndefIsWritable": return true;
            case "getTechList": return new int[] {TagTechnology.NDEF};
            case "asBinder": {
                Binder binder = new Binder();
                binder.attachInterface((INfcTag) proxy, "android.nfc.INfcTag");
                return binder;
            }
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "toString": return "NfcTagStandIn";
            default: // connect, reconnect, timeouts ...: success / zero
                if (returnType == boolean.class) return false;
                if (returnType == int.class) return 0;
                return null;
        }
    }
}
