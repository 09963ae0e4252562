package Agent;

import Agent.slider.CheckOption;
import Agent.slider.ColorDepthSlider;
import Agent.slider.SliderBar;
import Agent.slider.TagLabel;
import java.util.ResourceBundle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Lays out the session, connection and other-option panels of the agent window. The build methods
 * read shell, display, messages, the colors and the images, so those must be set before any build
 * method runs; the widget fields are assigned here.
 */
public class AgentWindow
{
	private Image backgroundImage;
	private Image titleImage;
	private Image logoImage;
	private Image tabImage;
	private Image chatIcon;
	private Image tabSelectedImage;
	private Image buttonImage;
	private Image buttonHoverImage;
	private Image buttonPressedImage;
	private Image closeImage;
	private Image closeHoverImage;
	private Image minimizeImage;
	private Image minimizeHoverImage;
	Shell shell = null;
	Link adminLink;
	Display display = null;
	private Color textColor = null;
	private Color accentColor = null;
	private Color groupBackgroundColor = null;
	private TagLabel basicConnectGroup = null;
	private Label basicCommentLabel = null;
	private CLabel sendingModeLabel = null;
	private CLabel controlModeLabel = null;
	private TagLabel countPanel = null;
	private ColorDepthSlider colorModeSelector = null;
	private SliderBar colorQualitySelector = null;
	private Button controlModeButton = null;
	private Combo controlModeCombo = null;
	private Combo sendingModeCombo = null;
	private Label sendingModeIconLabel = null;
	private Label controlModeIconLabel = null;
	private CLabel screenColorLabel = null;
	private Label screenColorIconLabel = null;
	private CLabel screenQualityLabel = null;
	private Label screenQualityIconLabel = null;
	private Label screenQualityNotifyLabel = null;
	private Label categoryLabel = null;
	private CLabel fontSizeLabel = null;
	private Combo fontSizeCombo = null;
	private CLabel fontSizeCommentLabel = null;
	private Button backImageCheck = null;
	private Label backImageLabel = null;
	private Button chkDrawBorderOnly = null;
	private Label disableLabel = null;
	private Button autoRecordCheck = null;
	private Label autoRecordLabel = null;
	private Button viewerLockCheck = null;
	private Label viewerLockLabel = null;
	private Text viewerLockMinuteText = null;
	private Label viewerLockMinuteLabel = null;
	Button autoLogoutCheck = null;
	private Label autoLogoutLabel = null;
	Text autoLogoutMinuteText = null;
	private Label autoLogoutMinuteLabel = null;
	private Image sendingModeIcon;
	private Image controlModeImage;
	private Image screenColorImage;
	private Image screenQualityImage;
	private Image etcImage;
	private Label nameLabel = null;
	private Label nameValueLabel = null;
	Label reservationSupportLabel = null;
	CheckOption anchorPanel = null;
	CheckOption reservationCheckIcon = null;
	Menu waitingMenu = null;
	MenuItem waitingChatItem = null;
	MenuItem waitingViewerItem = null;
	private Image reservationIcon = null;
	ResourceBundle messages = null;

	/**
	 * Builds the session panel: preview, status labels, reservation options, the waiting popup
	 * menu and the admin link.
	 */
	private void buildSessionPanel2(Canvas sessionPanel)
	{
		createPreviewPanel(sessionPanel);
		nameLabel = new Label(sessionPanel, SWT.NONE);
		nameLabel.setBounds(12, 11, 309, 141);
		nameLabel.setImage(chatIcon);
		nameValueLabel = new Label(sessionPanel, SWT.CENTER);
		nameValueLabel.setBounds(58, 220, 230, 22);
		// ResourceBundle.getString throws MissingResourceException for an absent key, so every key
		// used here must exist in messages.
		nameValueLabel.setText(messages.getString("S_MSG_NOSESSION"));

		reservationSupportLabel = new Label(sessionPanel, SWT.CENTER);
		reservationSupportLabel.setBounds(72, 331, 199, 19);
		reservationSupportLabel.setForeground(textColor);
		reservationSupportLabel.setText(messages.getString("S_MSG_RESERVATIONSUPPORT"));

		anchorPanel = new CheckOption(sessionPanel, 8,false);
		anchorPanel.place(112,351,93,20);
		anchorPanel.setCaption(messages.getString("S_RESERVATIONSUPPORT"));

		reservationCheckIcon = new CheckOption(sessionPanel, SWT.FLAT,false);
		reservationCheckIcon.place(210,351,20,20);
		reservationCheckIcon.setIcon(reservationIcon);


		// The popup menu belongs to the shell, not to sessionPanel, so shell must already be
		// non-null here.
		waitingMenu = new Menu(shell, SWT.POP_UP);
		waitingChatItem = new MenuItem(waitingMenu, SWT.CHECK);
		waitingChatItem.setText(messages.getString("S_WAITINGCHAT"));
		// This runs after the chat item exists but before waitingViewerItem is created below, so
		// it must not depend on that item from this method.
		enableWaitingMenuItem();
		waitingViewerItem = new MenuItem(waitingMenu, SWT.CHECK);
		waitingViewerItem.setText(messages.getString("S_WAITINGVIEWER"));

		adminLink = new Link(sessionPanel, SWT.NONE);
		adminLink.setBounds(100, 390, 129, 15);
		// Wrapping the caption in <a> tags makes the whole text a single hyperlink in the SWT
		// Link.
		adminLink.setText(new StringBuilder("<a>").append(messages.getString("S_ADMINPAGE")).append("</a>").toString());
	}

	/**
	 * Builds the basic connection group with the sending mode, control mode, screen color and
	 * screen quality rows.
	 */
	private void buildConnectGroup(Canvas generalPanel)
	{
		basicConnectGroup = new TagLabel(generalPanel, SWT.NONE,
				messages.getString("S_BASICCONNECT"), accentColor,
				groupBackgroundColor);
		basicConnectGroup.setBounds(5, 33, 325, 185);
		// Children are parented to the group label, so their bounds are relative to
		// basicConnectGroup, not to generalPanel.
		basicCommentLabel = new Label(basicConnectGroup, SWT.WRAP);
		basicCommentLabel.setText(messages.getString("S_MSG_VRVDCOMMENT"));
		basicCommentLabel.setForeground(textColor);
		basicCommentLabel.setBounds(16, 15, 294, 31);
		sendingModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
		sendingModeIconLabel.setBounds(4, 45, 30, 30);
		sendingModeIconLabel.setImage(sendingModeIcon);
		sendingModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
		sendingModeLabel.setText(messages.getString("S_SENDINGMODE"));
		sendingModeLabel.setForeground(textColor);
		sendingModeLabel.setBounds(34, 52, 80, 18);

		sendingModeCombo = new Combo(basicConnectGroup, SWT.READ_ONLY
				| SWT.BORDER);
		sendingModeCombo.setBounds(120, 47, 192, 30);
		sendingModeCombo.addSelectionListener(new ManualReloadSelectionListener(this));

		controlModeIconLabel = new Label(basicConnectGroup, SWT.NONE);
		controlModeIconLabel.setBounds(4, 73, 30, 30);
		controlModeIconLabel.setImage(controlModeImage);
		controlModeLabel = new CLabel(basicConnectGroup, SWT.NONE);
		controlModeLabel.setText(messages.getString("S_CONTROLMODE"));
		controlModeLabel.setForeground(textColor);
		controlModeLabel.setBounds(34, 80, 75, 18);

		controlModeCombo = new Combo(basicConnectGroup, SWT.READ_ONLY
				| SWT.BORDER);
		controlModeCombo.setBounds(120, 76, 192, 30);

		controlModeButton = new Button(basicConnectGroup, SWT.CHECK);

		screenColorIconLabel = new Label(basicConnectGroup, SWT.NONE);
		screenColorIconLabel.setBounds(4, 100, 30, 30);
		screenColorIconLabel.setImage(screenColorImage);
		screenColorLabel = new CLabel(basicConnectGroup, SWT.NONE);
		screenColorLabel.setText(messages.getString("S_SCREENCOLOR"));
		screenColorLabel.setForeground(textColor);
		screenColorLabel.setBounds(34, 105, 75, 18);

		screenQualityIconLabel = new Label(basicConnectGroup, SWT.NONE);
		screenQualityIconLabel.setBounds(4, 140, 30, 30);
		screenQualityIconLabel.setImage(screenQualityImage);
		screenQualityLabel = new CLabel(basicConnectGroup, SWT.NONE);
		screenQualityLabel.setText(messages.getString("S_SCREENQUALITY"));
		screenQualityLabel.setForeground(textColor);
		screenQualityLabel.setBounds(34, 145, 75, 18);

		colorModeSelector = new ColorDepthSlider(basicConnectGroup);
		colorModeSelector.setLayout(new GridLayout());
		colorModeSelector.setBounds(115, 103, 200, 42);
		// A mouse press anywhere on the color depth slider reaches this listener.
		ReloadOnClickListener listener = new ReloadOnClickListener(this);
		colorModeSelector.addListener(SWT.MouseDown, listener);

		colorQualitySelector = new SliderBar(basicConnectGroup);
		// No layout, so children keep the bounds they are given.
		colorQualitySelector.setLayout(null);
		colorQualitySelector.setBounds(115, 140, 207, 42);
		// The quality slider starts hidden; the notify label below takes the same area (y 145 to
		// 183 lies inside the slider's 140 to 182).
		colorQualitySelector.setVisible(false);
		screenQualityNotifyLabel = new Label(basicConnectGroup, SWT.WRAP);
		screenQualityNotifyLabel.setText(messages.getString("S_MSG_SCREENQUALITYNOTIFY"));
		screenQualityNotifyLabel.setForeground(textColor);
		screenQualityNotifyLabel.setBounds(115, 145, 207, 38);
	}

	/**
	 * Builds the other-options group: font size, option checkboxes and the two minute fields.
	 */
	private void buildOptionsGroup(Canvas etcPanel)
	{
		countPanel = new TagLabel(etcPanel, SWT.NONE,
				messages.getString("S_ETCOPTION"), accentColor,
				groupBackgroundColor);
		countPanel.setLayout(null);
		countPanel.setBounds(5, 225, 325, 215);
		// Bounds in this group are relative to countPanel.
		categoryLabel = new Label(countPanel, SWT.NONE);
		categoryLabel.setBounds(4, 17, 30, 30);
		categoryLabel.setImage(etcImage);

		fontSizeLabel = new CLabel(countPanel, SWT.NONE);
		fontSizeLabel.setText(messages.getString("S_FONTSIZE"));
		fontSizeLabel.setForeground(textColor);
		fontSizeLabel.setBounds(30, 24, 92, 18);

		fontSizeCombo = new Combo(countPanel, SWT.READ_ONLY
				| SWT.BORDER);
		fontSizeCombo.setBounds(120, 18, 192, 30);

		fontSizeCommentLabel = new CLabel(countPanel, SWT.NONE);
		fontSizeCommentLabel.setText(messages.getString("S_MSG_FONTSIZECOMMENT"));
		fontSizeCommentLabel.setForeground(textColor);
		fontSizeCommentLabel.setBounds(3, 49, 300, 18);
		// Show the comment one point smaller than the default font
		FontData[] fontdata = fontSizeCommentLabel.getFont().getFontData();
		FontData data;
		for (int i = 0; i < fontdata.length; i++)
		{
			data = fontdata[i];
			int height = data.getHeight();
			// Only positive heights are lowered, so a height of 9 becomes 8 while 0 or less is
			// left as is.
			if(height>0)
				data.setHeight(height-1);
		}
		// The label gets a new Font built from the adjusted data on the window's display.
		Font font = new Font(display, fontdata);
		fontSizeCommentLabel.setFont(font);


		backImageCheck = new Button(countPanel, SWT.CHECK);
		backImageCheck.setBounds(10, 72, 16, 18);
		backImageCheck.addListener(SWT.Selection, createCheckListener());

		backImageLabel = new Label(countPanel, SWT.WRAP);
		backImageLabel.setText(messages.getString("S_MSG_CHKBACKIMAGE"));
		backImageLabel.setForeground(textColor);
		backImageLabel.setBounds(30, 72, 286, 18);

		chkDrawBorderOnly = new Button(countPanel, SWT.CHECK);
		chkDrawBorderOnly.setBounds(10, 93, 16, 18);
		chkDrawBorderOnly.addListener(SWT.Selection, createCheckListener());

		disableLabel = new Label(countPanel, SWT.WRAP);
		disableLabel.setText(messages.getString("S_MSG_CHKWINDOWMOVEOUTLINE"));
		disableLabel.setForeground(textColor);
		disableLabel.setBounds(30, 93, 286, 18);

		autoRecordCheck = new Button(countPanel, SWT.CHECK);
		autoRecordCheck.setBounds(10, 113, 16, 18);
		autoRecordCheck.addListener(SWT.Selection, createCheckListener());

		autoRecordLabel = new Label(countPanel, SWT.WRAP);
		autoRecordLabel.setText(messages.getString("S_MSG_CHKAUTORECORD"));
		autoRecordLabel.setForeground(textColor);
		autoRecordLabel.setBounds(30, 113, 286, 18);

		viewerLockCheck = new Button(countPanel, SWT.CHECK);
		viewerLockCheck.setBounds(10, 132, 16, 18);
		viewerLockCheck.addListener(SWT.Selection, createCheckListener());

		viewerLockLabel = new Label(countPanel, SWT.WRAP);
		viewerLockLabel.setText(messages.getString("S_VIEWERLOCK"));
		viewerLockLabel.setForeground(textColor);
		viewerLockLabel.setBounds(30, 133, 200, 30);

		viewerLockMinuteText = new Text(countPanel, SWT.BORDER | SWT.RIGHT);
		viewerLockMinuteText.setBounds(232, 132, 40, 23);
		// Together with the digits-only verifier this caps the viewer-lock value at 9999 minutes.
		viewerLockMinuteText.setTextLimit(4);
		viewerLockMinuteText.addVerifyListener(createDigitsListener());
		viewerLockMinuteLabel = new Label(countPanel, SWT.NONE);
		viewerLockMinuteLabel.setText(messages.getString("S_MINUTE"));
		viewerLockMinuteLabel.setForeground(textColor);
		viewerLockMinuteLabel.setBounds(275, 135, 45, 18);

		autoLogoutCheck = new Button(countPanel, SWT.CHECK);
		autoLogoutCheck.setBounds(10, 160, 16, 18);
		autoLogoutCheck.addListener(SWT.Selection, createCheckListener());

		autoLogoutLabel = new Label(countPanel, SWT.WRAP);
		autoLogoutLabel.setText(messages.getString("S_AUTOLOGOUT"));
		autoLogoutLabel.setForeground(textColor);
		autoLogoutLabel.setBounds(30, 162, 200, 48);

		autoLogoutMinuteText = new Text(countPanel, SWT.BORDER | SWT.RIGHT);
		autoLogoutMinuteText.setBounds(232, 161, 40, 23);
		// Together with the digits-only verifier this caps the auto-logout value at 99 minutes.
		autoLogoutMinuteText.setTextLimit(2);
		autoLogoutMinuteText.addVerifyListener(createDigitsListener());
		// Every edit, including clearing the field, stops the refresh timer and then calls
		// notifyUi, in that order.
		autoLogoutMinuteText.addModifyListener(createReapplyListener());
		autoLogoutMinuteLabel = new Label(countPanel, SWT.NONE);
		autoLogoutMinuteLabel.setText(messages.getString("S_MINUTE"));
		autoLogoutMinuteLabel.setForeground(textColor);
		autoLogoutMinuteLabel.setBounds(275, 165, 45, 18);
	}

	/**
	 * Each call returns a new listener instance; it uses event.widget to tell which checkbox
	 * fired.
	 */
	private Listener createCheckListener()
	{
		return new Listener()
		{
			@Override
			public final void handleEvent(Event event)
			{
				// All five option checkboxes share this listener; only the viewer-lock and
				// auto-logout boxes trigger any action, and the others fall through.
				if (event.widget == viewerLockCheck)
				{
					if (viewerLockCheck.getSelection())
						AgentWindow.this.viewerLockMinuteText.setEnabled(true);
					else
						AgentWindow.this.viewerLockMinuteText.setEnabled(false);
				}
				else if (event.widget == autoLogoutCheck)
				{
					// Checking auto logout calls notifyUi before enabling the minutes field;
					// unchecking stops the refresh timer before disabling it.
					if (autoLogoutCheck.getSelection())
					{
						notifyUi();
						autoLogoutMinuteText.setEnabled(true);
					}
					else
					{
						stopRefreshTimer();
						autoLogoutMinuteText.setEnabled(false);
					}
				}
			}
		};
	}

	/**
	 * Returns a verifier that lets only digit characters into a text field.
	 */
	private VerifyListener createDigitsListener()
	{
		return new VerifyListener()
		{
			private AgentWindow owner;

			@Override
			public final void verifyText(VerifyEvent e)
			{
				// The pattern also matches the empty string, so deletions and cut still go
				// through. An insert or paste holding any non-digit is rejected as a whole, not
				// filtered, so "1a2" adds nothing.
				e.doit = e.text.matches("[0-9]*");
			}
		};
	}

	/**
	 * Returns the listener that reacts to edits of the auto-logout minutes.
	 */
	private ModifyListener createReapplyListener()
	{
		return new ModifyListener()
		{
			@Override
			public final void modifyText(ModifyEvent modifyevent)
			{
				stopRefreshTimer();
				notifyUi();
			}
		};
	}
}
