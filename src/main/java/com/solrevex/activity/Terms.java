/*
 * Shows the privacy terms as HTML in a WebView, in English or Thai, and records the user's
 * agreement before moving on to the splash screen. onCreate sets the layout, then loadResource
 * finds the views, picks a font size from the screen layout, builds both HTML strings through
 * initTerm, loads the one for the configured locale and reads the package info. onListener runs
 * afterwards and depends on that state: it uses the button found in loadResource and, on
 * agreement, the version code read there. One button calls changeLocal, one opens a web page for
 * the current language, and one saves the agreement and leaves.
 */
package com.solrevex.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solrevex.R;

import java.util.Locale;

/**
 * Activity for the terms screen; SCREENLAYOUT, getPackageInfo, hasBeenShown, saveData and
 * changeLocal are used here but not declared in this class.
 */
public class Terms extends BaseAcitivity{
	/**
	 * Locale toggle button; onListener picks its background drawable to match the current
	 * language, and clicking it calls changeLocal.
	 */
	private ImageView btChangeLocal;
	WebView webView;
	
	/**
	 * Pages opened by the more-info button: enUrl when the locale check selects English, thUrl in
	 * every other case.
	 */
	private String enUrl = "http://polls.example/termscheckintaxi";
	private String thUrl = "http://polls.example/termscheckintaxi/th";
	
	/**
	 * Complete HTML documents built by initTerm; each embeds fontSize at build time, so changing
	 * fontSize later has no effect until initTerm runs again.
	 */
	String termEn;
	String termTh;
	
	/**
	 * Log tag for the messages written when loadResource or onListener catch an exception.
	 */
	private String TAG  = Terms.class.getName();
	/**
	 * Assigned at the end of loadResource; the agree button reads its versionCode, so the stored
	 * agreement carries the installed version.
	 */
	private PackageInfo versionInfo;
	
	
	/**
	 * Body font size in CSS pixels: 20 by default, raised to 35 in loadResource on large and
	 * extra-large screens.
	 */
	int fontSize =20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadResource, because every findViewById call looks up
		// views in it.
		setContentView(R.layout.custom_dialog_terms);
		// loadResource must come first, since the listeners use btChangeLocal and versionInfo,
		// which are only assigned there.
		loadResource();
		onListener();
	}
	@Override
	public void loadResource() {
		try{
			btChangeLocal = (ImageView) findViewById(R.id.btChangeLocalTerms);
			webView = (WebView) findViewById(R.id.webView1);
			// The size has to be settled before initTerm, which bakes it into the CSS; on an
			// XLARGE screen, for example, the body rule reads font-size:35px.
			if(SCREENLAYOUT ==  ScreenLayout.LARGE || SCREENLAYOUT==ScreenLayout.XLARGE){
				fontSize =35;
			}
			initTerm();
			// Locale is compared by reference with Locale.ENGLISH, and any other value shows the
			// Thai text; the asset base URL gives the page a location inside the app assets, where
			// the @font-face rule also points.
			if(Global.config.locale == Locale.ENGLISH)
				webView.loadDataWithBaseURL("file:///android_asset/",termEn, "text/html", "UTF-8", null);
			else
				webView.loadDataWithBaseURL("file:///android_asset/",termTh, "text/html", "UTF-8", null);

			// Read last, so if anything above throws, versionInfo keeps its previous value.
			versionInfo = getPackageInfo();
		}catch (Exception e) {
			Log.e(TAG, "loadResource : "+e.toString());
		}
		
	}
	@Override
	protected void onListener() {
		try{
			// Listeners are attached only when hasBeenShown() returns false; otherwise none of the
			// three buttons has a click handler from this method.
			if(!hasBeenShown()){
				// Resets the scroll view to the top so the terms start from their first line.
				findViewById(R.id.scrollViewTerm).scrollTo(0, 0);
				
				// Same reference check against Locale.ENGLISH as in loadResource, so the button
				// image matches the language of the loaded page.
				if(Global.config.locale == Locale.ENGLISH){
					btChangeLocal.setBackgroundResource(R.drawable.selector_button_register_en);
				}else{
					btChangeLocal.setBackgroundResource(R.drawable.selector_button_register_th);
				}
				btChangeLocal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeLocal();	
					}
				});
				
				findViewById(R.id.btMoreInfo).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An implicit VIEW intent with the BROWSABLE category, so only activities
						// that can be launched from a browser link handle it.
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);

						// The URL is chosen by the locale at click time, not at wiring time, so it
						// follows any locale change made in between.
						if (Global.config.locale == Locale.ENGLISH) {
							intent.setData(Uri.parse(enUrl));
				            startActivity(intent);
						} else {
							intent.setData(Uri.parse(thUrl));
				            startActivity(intent);
						}
					}
				});
				
				findViewById(R.id.btAgree).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores the agreement under LICENSE_AGREE with the version code appended;
						// version code 12, for example, saves the value agree12, so the stored
						// value differs for each app version.
						saveData("LICENSE_AGREE", "agree"+versionInfo.versionCode);
						// Starts the splash screen and then finishes this activity, so back
						// navigation from the splash does not return to the terms.
						Intent splash = new Intent(getApplicationContext(),Splash.class);
						startActivity(splash);
						System.gc();
						finish();
					}
				});
			}
			
		}catch (Exception e) {
			// A failure while wiring is only logged; buttons wired before the exception keep their
			// handlers, and later ones get none.
			Log.e(TAG, "onListener : "+e.toString());
		}
		
	}
		
	/**
	 * Builds both HTML documents from fixed markup; the style block turns off text selection,
	 * gives paragraphs 150% line height and uses a TTF font from the app assets as the body font
	 * at fontSize pixels.
	 */
	private void initTerm(){
		termEn = "<html>"
				+ "<head>"
				+ "<meta http-equiv=\"content-type\" content=\"text/html;\" charset=\"UTF-8\">"
				+ "<style>p { line-height: 150%;} " 
				+ "@font-face {"
				+ "font-family: 'MyFont';"
			    + "src: url('file:///android_asset/Resources/fonts/THSarabunNew.ttf');"
			    + "}"
				+ " body {-webkit-user-select: none; user-select: none; "
							+ "font-family: MyFont; font-size:"+fontSize+"px; background-color: #ffffff}"
						+ "</style>"
						+ "</head>"
						+ "<body><div class=\"contentTerm\">"

						+ "<div style='color:#008CCD'>Privacy Policy for Survey Respondents</div>"

						+ "<p>Metro Ride Authority (\"MRA\") values your trust and is committed to protect your privacy.  This Privacy Policy describes the privacy practices of MRA and applied to data collected by MRA through the www.polls.example/mracheckin domain name and MRA Check in Taxi application (the \"Site\"), as well as through Acme Polls's proprietary software and information and any other such services provided by MRA (\"Service\").  The survey responses are managed by users who create and conduct surveys through the Service (\"Survey Creator\").  This Privacy Policy applies to people who answer the surveys conducted and created by Survey Creators (\"Survey Responses\"). "
						+ "<br><br></p>"

						+ "<p><b>Information Collected</b></p>"

						+ "<p>When you respond to surveys hosted by Acme Polls, we collect and store</p>"
						+ "<ul>"
						+ "<li><p>Your Personal Data</p></li>"
						+ "<li><p>Your Transaction Information</p></li>"
						+ "<li><p>Your Survey Responses</p></li>"
						+ "<li><p>Other Automatically Collect Usage Information, including, without limitation, browser type, Internet Protocol (IP) address, domain and cookie information</p></li>"
						+ "</ul><p>The Survey Creator is responsible for the Information Collected and manages it."
						+ "<br><br></p>"
						+ "<p><b>Use of Information Collected</b></p>"
						+ "<p>Your survey responses are owned and managed by the Survey Creator, and such information and data is treated as private to the Survey Creator by MRA and Acme Polls.  Some Survey Creators may provide you with a privacy policy or other privacy notice at the time you take their surveys and we encourage you to carefully review it to understand how the Survey Creator will handle your responses.</p>"
						+ "<p>We only use the Information Collected to manage and better improve our Service, measure use of our Site, track usage behavior and compile data that we can use to improve our Site."
						+ "<br><br></p>"
						+ "<p><b>Discloser of Information</b></p>"
						+ "<p>Our Service is to collect survey responses and Information Collected on behalf of Survey Creators.  Survey Creators are the owner's and user's of your survey responses.  We shall not own or sell your survey responses and Information Collected nor disclose to any other person, except for your Survey Creator.</p>"
						+ "<p>Your survey responses and Information Collected are kept in strict confidence and used in compliance with legal requirements.  MRA and Acme Polls will not use your survey responses and Information Collected other than in accordance with this privacy policy.</p>"
						+ "<p>Nonetheless, MRA and Acme Polls reserves the right to disclose your Information Collected and as required by law and as necessary to protect our rights and/or to comply with a judicial proceeding, court order, or legal process served on us."
						+ "<br><br></p>"
						+ "<p><b>Security, Cookies and Other Information</b></p>"
						+ "<p>MRA and Acme Polls is committed to protecting your privacy and handling your Information Collected with integrity and care.  However, regardless of the physical, electronic and administrative security protections and precautions we undertake, there is always a risk that your Information Collected may be viewed and used by unauthorized third parties as a result of collection and transmitting data over the internet."
						+ "<br><br></p>"
						+ "<p><b>Contact Us</b></p> " 
						+ "<p>If you have any question or suggestion regarding our privacy policy, please contact us at:<br>Email: notice@polls.example " 
						+ "<br>Mailing Address: 99/9 Example Road, Sample District, Bangkok 10000</p>"
						
						+ "</div>"
						+ "</body></html>";
		
		// The Thai document repeats the head and style rules of termEn, so any change to fonts,
		// sizing or colours must be made in both strings.
		termTh = "<html>"
				+ "<head>"
				+ "<meta http-equiv='content-type' content='text/html;' charset='UTF-8'>"
				+ "<style>p { line-height: 150%;} " 
				+ "@font-face {"
				+ "font-family: 'MyFont';"
			    + "src: url('file:///android_asset/Resources/fonts/THSarabunNew.ttf');"
			    + "}"
				+ " body {-webkit-user-select: none; user-select: none; "
							+ "font-family: MyFont; font-size:"+fontSize+"px; background-color: #ffffff}"
						+ "</style>"
						+ "</head>"
						+ "<body><div class=\"contentTerm\">"

						+ "<div style='color:#008CCD'>นโยบายความเป็นส่วนตัวของผู้ตอบแบบสอบถาม</div>"

						+ "<p>Metro Ride Authority (\"กรมฯ\") ตระหนักถึงความสำคัญต่อความไว้วางใจของท่านที่มีต่อกรมฯในการรักษาความเป็นส่วนตัวของท่าน กรมฯ จึงได้แสดงนโยบายความเป็นส่วนตัวให้ท่านทราบเกี่ยวกับข้อมูลที่ได้รวบรวมและจัดเก็บบนเว็บไซต์ [ <font color='#C93'> www.polls.example/mracheckin</font> ] (\"เว็บไซต์\") และซอฟต์แวร์แอพพลิเคชั่น MRA Check in Taxi รวมถึงข้อมูลที่ได้จากการจัดเก็บในซอฟต์แวร์ที่เป็นกรรมสิทธิ์ของบริษัท Acme Polls จำกัด (\"บริษัทฯ\") และที่ได้มาจากการให้บริการอื่นใดของกรมฯ (\"บริการ\") แบบสอบถามบนซอฟต์แวร์แอพพลิเคชั่น MRA Check in Taxi ของกรมฯนั้น ได้ถูกดูแลจัดการโดยบริษัทฯ ซึ่งเป็นผู้ออกแบบและจัดทำแบบสอบถามผ่านช่องทางให้บริการของซอฟต์แวร์แอพพลิเคชั่น MRA Check in Taxi (\"ผู้ออกแบบสอบถาม\") ดังนั้น นโยบายความเป็นส่วนตัวของกรมฯจึงนำมาใช้กับผู้ตอบแบบสอบถามทุกท่านที่ได้ตอบแบบสอบถามของกรมฯ ซึ่งเป็นผู้ออกแบบสอบถาม"
						+ "<br><br></p>"

						+ "<p><b>ข้อมูลที่ถูกจัดเก็บ</b></p>"

						+ "<p>เมื่อท่านตอบแบบสอบถามผ่านบริการของเรา ระบบของเราจะจัดเก็บข้อมูลดังต่อไปนี้</p>"
						+ "<ul>"
						+ "<li><p>ข้อมูลส่วนบุคคล</p></li>"
						+ "<li><p>ข้อมูลเกี่ยวกับการใช้เว็บไซต์ของเรา</p></li> "
						+ "<li><p>ข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่าน</p></li>"
						+ "<li><p>ข้อมูลที่จัดเก็บโดยอัตโนมัติเมื่อมีการเข้าเยี่ยมชมเว็บไซต์ของเรา รวมถึงแต่ไม่จำกัดเฉพาะข้อมูลที่ได้และบันทึกจาก เบราว์เซอร์, IP Address, โดเมน และ คุ้กกี้<br><br></p></li> "
						+ "</ul> "
						+ "<p><b>การใช้ข้อมูลที่ถูกจัดเก็บ</b></p>"
						+ "<p>ข้อมูลส่วนบุคคลและข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่านเป็นกรรมสิทธิ์ของผู้ออกแบบสอบถามและกรมฯ ถือว่าข้อมูลดังกล่าวเป็นข้อมูลส่วนตัวของผู้ออกแบบสอบถาม    ผู้ออกแบบสอบถามเป็นผู้มีสิทธิในการใช้และดูแลจัดการข้อมูลดังกล่าว ทั้งนี้ ผู้ออกแบบสอบถามบางรายอาจมีนโยบายความเป็นส่วนตัวของตนเอง หรือ ได้มีการประกาศแจ้งนโยบายความเป็นส่วนตัวของตนเอง กรมฯ ใคร่ขอแนะนำให้ท่านศึกษาและทำความเข้าใจถึงนโยบายการรวบรวมและจัดเก็บข้อมูลของผู้ออกแบบสอบถามดังกล่าว</p>"
						+ "<p>อย่างไรก็ตาม กรมฯ จะนำข้อมูลที่ถูกจัดเก็บไปใช้เพื่อวัตถุประสงค์ในการพัฒนาระบบและรูปแบบการให้บริการของกรมฯ วัดสเถียรภาพในการใช้งานของซอฟต์แวร์แอพพลิเคชั่น MRA Check in Taxi ประเมินความสนใจการเข้าใช้ซอฟต์แวร์แอพพลิเคชั่น MRA Check in Taxi และความสามารถของระบบในการเก็บรวบและประมวลผลข้อมูล เท่านั้น"
						+ "<br><br></p>"

						+ "<p><b>การเปิดเผยข้อมูลที่ถูกจัดเก็บ</b></p> "
						+ "<p>กรมฯขอเรียนชี้แจงผู้ตอบแบบสอบถามทุกท่านว่า กรมฯและบริษัทฯ เป็นเพียงผู้ให้บริการในการจัดเก็บข้อมูลส่วนบุคคลและข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่าน ซึ่งกรมฯ และบริษัทฯ ได้กระทำในนามของผู้ออกแบบสอบถามเท่านั้น ดังนี้ ผู้ออกแบบสอบถามเป็นผู้มีกรรมสิทธิ์แต่เพียงผู้เดียวที่จะนำข้อมูลส่วนบุคคลและข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่านไปใช้</p>"
						+ "<p>กรมฯ ยืนยันว่ากรมฯมิได้เป็นผู้มีกรรมสิทธิ์ในข้อมูลส่วนบุคคลและข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่านและกรมฯจะไม่ขายหรือเปิดเผยข้อมูลดังกล่าวให้แก่ผู้อื่นผู้ใดเว้นแต่เฉพาะผู้ออกแบบสอบถามเท่านั้น</p> "
						+ "<p>กรมฯ และบริษัทฯจะเก็บข้อมูลส่วนบุคคลและข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่านเป็นความลับอย่างเคร่งครัด และจะปฏิบัติให้เป็นไปตามข้อกำหนดของกฎหมาย กรมฯและบริษัทฯจะไม่นำข้อมูลส่วนบุคคลและข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่านไปใช้นอกเหนือจากที่ได้กำหนดไว้ในนโยบายความเป็นส่วนตัวนี้เท่านั้น</p>"
						+ "<p>อย่างไรก็ตาม กรมฯและบริษัทฯขอสงวนสิทธิที่จะเปิดเผยข้อมูลส่วนบุคคลและข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่านเท่าที่จำเป็นเพื่อปกป้องสิทธิของตนและ/หรือเพียงเพื่อให้เป็นไปตามที่กฎหมายกำหนด, ตามขั้นตอนของการดำเนินคดี หรือตามคำสั่งศาล ที่กำหนดให้กรมฯและบริษัทฯต้องปฏิบัติตาม"
						+ "<br><br></p>"

						+ "<p><b>การรักษาความปลอดภัย</b></p>"
						+ "<p>กรมฯและบริษัทฯ ได้ใช้มาตรการระมัดระวังปกป้องและรักษาความปลอดภัยในการบริหารจัดการข้อมูลส่วนบุคคลและข้อมูลตอบแบบสอบถามของท่านและข้อมูลอื่นใดอันเกี่ยวเนื่องกับข้อมูลตอบแบบสอบถามของท่านเพื่อช่วยในการปกป้องข้อมูลที่ถูกจัดเก็บจากบุคคลที่สาม อย่างไรก็ดี มาตรการระมัดระวังและรักษาความปลอดภัยดังกล่าวไม่ว่าจะด้วยวิธีการอย่างเป็นรูปธรรม, ใช้เครื่องมือและอุปกรณ์ทางอิเล็คโทรนิกส์ หรือใช้ขั้นตอนวิธีการจัดการอย่างเป็นระบบในการป้องกันล่วงหน้า ก็มิได้หมายความว่าจะสามารถป้องกันการเข้าถึงข้อมูลและการใช้ข้อมูลโดยบุคคลที่สามที่ไม่ได้รับอนุญาตได้ ทั้งนี้ เนื่องจากการจัดเก็บรวบรวมข้อมูลและการส่งต่อข้อมูลอยู่ในรูปแบบของอินเตอร์เน็ต"
						+ "<br><br></p>"

						+ "<p><b>ติดต่อเรา</b></p>      "
						+ "<p>หากท่านมีคำถามหรือคำแนะนำใดๆ เกี่ยวกับนโยบายความเป็นส่วนตัวของเรา ท่านสามารถติดต่อเราได้ที่<br>อีเมล: notice@polls.example<br> ที่อยู่: 99/9 Example Road, Sample District, Bangkok 10000</p>"

						+ "</body></html>";
	}

}
