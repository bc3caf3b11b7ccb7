/*
 * Drives ContactActivity through its default web page, the switch to the sign-up form, the order
 * in which the form's checks reject input, and what the server records when a form is sent. fill
 * writes five fields and taps commit. The tests then read the latest toast and api.signups() to
 * see the outcome.
 */
package com.example.maoyandemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.example.maoyandemo1.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import xUtils.UrlConfig;

public class ContactTest extends ApiTest {

	private static void fill(ContactActivity contact, String name, String phone, String email, String grade, String message) {
		// The two arrays pair up by index, so fields[i] gets values[i]. Both must keep five
		// entries in the same order as fill's parameters.
		int[] fields = { R.id.name_text, R.id.phone, R.id.email, R.id.nianji, R.id.liuyan };
		String[] values = { name, phone, email, grade, message };
		for (int i = 0; i < fields.length; i++) {
			((EditText) contact.findViewById(fields[i])).setText(values[i]);
		}
		contact.findViewById(R.id.commit).performClick();
	}

	@Test
	public void contactTabShowsTheContactPage() {
		ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
		assertEquals(View.GONE, contact.findViewById(R.id.baomingonline_layout).getVisibility());
		assertTrue(html(contact.findViewById(R.id.webview_contact)).contains("招生电话：0000-1234567"));

		contact.findViewById(R.id.title_back).performClick();
		assertTrue(contact.isFinishing());
	}

	@Test
	public void signUpReachesTheSchoolWithItsFiveFields() throws Exception {
		ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
		// Tapping zaixianbaoming swaps the contact web view for the sign-up layout.
		contact.findViewById(R.id.zaixianbaoming).performClick();
		assertEquals(View.VISIBLE, contact.findViewById(R.id.baomingonline_layout).getVisibility());
		assertEquals(View.GONE, contact.findViewById(R.id.webview_contact).getVisibility());

		fill(contact, "李明", "13800138000", "liming@example.com", "初三", "想学计算机");
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server stores name as children, phone as tel, grade as classes and message as
		// content, so each key is checked against the value typed into its field.
		JSONObject signup = api.signups().get(0);
		assertEquals("李明", signup.getString("children"));
		assertEquals("13800138000", signup.getString("tel"));
		assertEquals("liming@example.com", signup.getString("email"));
		assertEquals("初三", signup.getString("classes"));
		assertEquals("想学计算机", signup.getString("content"));
	}

	@Test
	public void formIsCheckedInOrderAndNothingIsSentUntilItPasses() {
		ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
		// Each call fixes the field that failed before and leaves the next one wrong, so each
		// toast proves the checks run in the order name, phone, email, then grade. The eight-digit
		// 12345678 is rejected, while the seven-digit 1234567 passes.
		fill(contact, "", "123", "", "", "");
		assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
		fill(contact, "李明", "12345678", "", "", "");
		assertEquals("请留下正确的电话", ShadowToast.getTextOfLatestToast());
		fill(contact, "李明", "1234567", "", "", "");
		assertEquals("请留下您的邮箱", ShadowToast.getTextOfLatestToast());
		fill(contact, "李明", "1234567", "a@b.c", "", "");
		assertEquals("请留下您的年级", ShadowToast.getTextOfLatestToast());

		// The message may stay empty.
		fill(contact, "李明", "1234567", "a@b.c", "高一", "");
		// Only this last call passes every check, so exactly one signup is recorded; none of the
		// rejected tries sent anything.
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, api.signups().size());
	}

	@Test
	public void errorAnswerShowsFailure() {
		// The URL is a static field shared by all tests. The test saves it, points it at c=nothing
		// so the answer makes the app show its shibai toast, and restores it in finally so later
		// tests keep the real address.
		String apply = UrlConfig.ZAIXIANBAOMING_URL;
		UrlConfig.ZAIXIANBAOMING_URL = UrlConfig.BASE_URL + "app.php?c=nothing";
		try {
			ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
			fill(contact, "李明", "13800138000", "liming@example.com", "初三", "");
			waitFor(() -> "shibai".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(api.signups().isEmpty());
		} finally {
			UrlConfig.ZAIXIANBAOMING_URL = apply;
		}
	}
}
