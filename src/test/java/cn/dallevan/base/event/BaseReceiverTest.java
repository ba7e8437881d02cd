/*
 * The bus rules that every channel job rests on: a receiver's @Subscribe methods, private ones
 * too, are called for their own code only, each argument picked by type.
 */
package cn.dallevan.base.event;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.dallevan.base.param.SDKParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseReceiverTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Object> heard = new ArrayList<>();

    private final BaseReceiver receiver = new BaseReceiver() {
        // Private on purpose: onEvent makes methods accessible. Parameters are filled by type, not
        // by position, so SDKParams can come before Activity.
        @Subscribe(event = 1)
        private void onBoth(SDKParams params, Activity activity) {
            heard.add(params);
            heard.add(activity);
        }

        @Subscribe(event = 2)
        private void onText(String text) {
            heard.add(text);
        }

        // Has no parameters, so onEvent invokes it with an empty argument array whatever the data
        // is.
        @Subscribe(event = 3)
        private void onNothing() {
            heard.add("nothing");
        }
    };

    @Test
    public void callsTheMethodsOfTheCodeWithArgumentsByType() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SDKParams params = new SDKParams("activityMain", activity);
        // Event 1 adds params and the activityMain entry, event 2 adds the text and event 3 adds
        // "nothing". No method has code 4, so that call adds nothing and the list holds 4 entries.
        receiver.onEvent(1, params);
        receiver.onEvent(2, "hello");
        receiver.onEvent(3, null);
        receiver.onEvent(4, params);
        assertEquals(4, heard.size());
        assertSame(params, heard.get(0));
        assertSame(activity, heard.get(1));
        assertEquals("hello", heard.get(2));
        assertEquals("nothing", heard.get(3));
    }

    @Test
    public void argumentsOfAnotherTypeArriveAsNull() {
        // A String is not SDKParams, so both the SDKParams and the Activity argument are null. At
        // event 2, SDKParams is not a String, so the text argument is null too, giving 3 nulls.
        receiver.onEvent(1, "not params");
        receiver.onEvent(2, new SDKParams());
        assertEquals(3, heard.size());
        assertEquals(null, heard.get(0));
        assertEquals(null, heard.get(1));
        assertEquals(null, heard.get(2));
    }

    @Test
    public void paramsGiveTheDefaultForAMissingOrNullValue() {
        // Storing null under b makes get return the default, just as the missing key c does.
        SDKParams params = new SDKParams("a", "x").put("b", null);
        assertEquals("x", params.get("a", "d"));
        assertEquals("d", params.get("b", "d"));
        assertEquals(Integer.valueOf(0), params.get("c", 0));
    }
}
