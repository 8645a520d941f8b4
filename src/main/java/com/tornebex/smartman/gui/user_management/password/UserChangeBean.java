package com.tornebex.smartman.gui.user_management.password;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.SmartManUser;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.SmartManUserBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.tools.UserPasswordUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed bean for saving or changing the user data
 * 
 */
public class UserChangeBean
{

	/** logger */
	private transient Log logger = LogFactory.getLog(getClass());

	/** UNCHANGED password */
	private final String UNCHANGED_PASSWORD = "PASSWORD UNCHANGED";

	/** user */
	private SmartManUser user;

	/** password new and confirm */
	private String passwordNew, passwordConfirm, password;

	/** customer */
	private Customer customer;

	/** tooltips */
	private boolean changePasswordNotMatchingPolicies, changePasswordDontMatch, changePasswordEqualLoginName;

	/**
	 * Constructor
	 */
	public UserChangeBean()
	{
		init();
	}

	/**
	 * initialize
	 */
	private void init()
	{
		this.password = "";
		// Both new-password fields start as the same sentinel, so validateInput passes and onSave
		// skips the password branch until the user types a new value.
		this.passwordNew = UNCHANGED_PASSWORD;
		this.passwordConfirm = UNCHANGED_PASSWORD;

		// get user
		user = BeanGetter.getUser().getSmartManUser();

		int customerId = BeanGetter.getUser().getCustomerId();
		try
		{
			customer = new CustomerBO().getDetailed(customerId);
		}
		catch (Exception e)
		{
			// If loading fails, customer stays null. The error is shown through ErrorVisualizer
			// instead of being thrown.
			String msg = "init() - could not load customer with id=" + customerId;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * 
	 * @param event
	 *            Event
	 */
	public void onSave(ActionEvent event)
	{
		// validate input
		if (validateInput())
		{
			// set current user
			BeanGetter.getUser().reloadUser();
			// Reload before comparing, so the check uses the stored hash rather than the user
			// cached in init().
			user = BeanGetter.getUser().getSmartManUser();

			// if password unchanged or empty, no password change
			if (this.passwordNew != null && !this.passwordNew.equals("") && !this.passwordNew.equals(UNCHANGED_PASSWORD))
			{
				// check, if current password matches (MD5/SMD5, SSHA1 or PBKDF2)
				String oldPasswordHash = getMD5Hash(this.password);
				String oldPasswordSaltedHash = null;
				try
				{
					// Salted MD5 uses the user's insert date as salt, so old hashes only verify
					// while that date stays unchanged.
					oldPasswordSaltedHash = UserPasswordUtils.hashPasswordSMD5(this.password, user.getInsertDate());
				}
				catch (NoSuchAlgorithmException e)
				{
					logger.error("could not save user", e);
					Utilities.addGlobalMessageToContext("userData_invalidPW", "userData_invalidPW_detail", FacesMessage.SEVERITY_ERROR);
					return;
				}

				boolean ssha1Matches = false;
				try
				{
					if (UserPasswordUtils.isSSHA1Hash(user.getPassword()))
					{
						ssha1Matches = UserPasswordUtils.verifyPasswordSSHA1(this.password, user.getPassword());
					}
				}
				catch (IOException e)
				{
					// A verification error is only logged and treated as no match, so the
					// remaining schemes still get checked.
					logger.error("could not verify ssha1 password", e);
				}

				boolean pbkdf2Matches = false;
				try
				{
					if (UserPasswordUtils.isPBKDF2Hash(user.getPassword()))
					{
						pbkdf2Matches = UserPasswordUtils.verifyPasswordPBKDF2(this.password, user.getPassword());
					}
				}
				catch (Exception e)
				{
					logger.error("could not verify pbkdf2 password", e);
				}

				// check for validity
				if (!ssha1Matches && !pbkdf2Matches && !oldPasswordSaltedHash.equals(user.getPassword()) && !oldPasswordHash
						.equals(user.getPassword()))
				{
					// invalid password / user
					Utilities.addGlobalMessageToContext("userData_invalidPW", "userData_invalidPW_detail", FacesMessage.SEVERITY_ERROR);
				}
				else
				{
					// check for username=password (not allowed)
					if (this.passwordNew.equals(user.getLoginName()))
					{
						Utilities.addGlobalMessageToContext("password_equals_username", "password_equals_username_detail", FacesMessage.SEVERITY_ERROR);
					}
					else
					{
						try
						{
							// check password complexity
							BeanGetter.getCustomerBO().checkPasswordComplexity(this.passwordNew, BeanGetter.getUser().getCustomer(), user, true);
						}
						catch (PasswordTooWeakException e)
						{
							Utilities.addGlobalMessageToContext("userData_passwordTooWeak", "userData_passwordTooWeak_detail", FacesMessage.SEVERITY_ERROR);
							// Return without resetting the fields, so the entered values stay in
							// place for correction.
							return;
						}

						// password is valid and modified
						logger.info("password changed, setting new value");

						// set password for user
						user.setPassword(this.passwordNew);

						try
						{
							Integer customerId = null;
							// Multi-tenant admins are saved under MTA_CUSTOMER_ID instead of their
							// own customer id.
							if (BeanGetter.getUser().isMultiTenantAdmin())
							{
								customerId = Customer.MTA_CUSTOMER_ID;
							}
							else
							{
								customerId = BeanGetter.getUser().getCustomerId();
							}

							SmartManUserBO userBo = BeanGetter.getSmartManUserBO();

							// set user data (with current user as parameter --> for modification history field "who")
							userBo.setDetailed(customerId, user, BeanGetter.getUser().getUsername());

							// display positive message
							Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);

							// reset password fields
							this.password = "";
							// Resetting the fields to the sentinel means a repeated submit does
							// not run the change again.
							this.passwordConfirm = UNCHANGED_PASSWORD;
							this.passwordNew = UNCHANGED_PASSWORD;

							// reload current user with new data
							BeanGetter.getUser().reloadUser();
							user = BeanGetter.getUser().getSmartManUser();

							// do navigation
							Utilities.doNavigation(event);
						}
						catch (Exception e)
						{
							logger.error("could not save user", e);
							Utilities.addGlobalMessageToContext("userData_invalidPW", "userData_invalidPW_detail", FacesMessage.SEVERITY_ERROR);
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * @param event
	 *            Event
	 */
	public void onPasswordChange(ActionEvent event)
	{
		logger.debug("onPasswordChange");

		// validate input
		if (validateInput())
		{
			// set current user
			BeanGetter.getUser().reloadUser();
			user = BeanGetter.getUser().getSmartManUser();

			// if password unchanged or empty, no password change
			if (this.passwordNew != null && !this.passwordNew.equals("") && !this.passwordNew.equals(UNCHANGED_PASSWORD))
			{

				// check for username=password (not allowed)
				if (this.passwordNew.equals(user.getLoginName()))
				{
					// This flag drives the tooltip. Returning here leaves the dialog open. The
					// flag is cleared only once the complexity check passes.
					this.changePasswordEqualLoginName = true;
					return;
				}

				// check password complexity
				try
				{
					// This uses the customer loaded in init() and not the session's customer, so
					// it relies on init() having loaded it.
					BeanGetter.getCustomerBO().checkPasswordComplexity(this.passwordNew, customer, user, true);
					// The needs-change flags are cleared before the save, in both session and
					// user.
					BeanGetter.getUser().setNeedsPwChange(false);
					user.setPasswordChangeNeeded(false);
					this.changePasswordNotMatchingPolicies = false;
					this.changePasswordEqualLoginName = false;
				}
				catch (PasswordTooWeakException e)
				{
					this.changePasswordNotMatchingPolicies = true;
					return;
				}

				// password is valid and modified
				logger.info("password changed, setting new value");

				// set password for user
				user.setPassword(this.passwordNew);
				BeanGetter.getUser().setNeedsPwChange(false);
				user.setPasswordChangeNeeded(false);

				try
				{
					Integer customerId = BeanGetter.getUser().getCustomerId();
					SmartManUserBO userBo = BeanGetter.getSmartManUserBO();

					// set user data (with current user as parameter --> for modification history field "who")
					userBo.setDetailed(customerId, user, BeanGetter.getUser().getUsername());

					// display positive message
					Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);

					// reset password fields
					this.password = "";
					this.passwordConfirm = UNCHANGED_PASSWORD;
					this.passwordNew = UNCHANGED_PASSWORD;

					// reload current user with new data
					BeanGetter.getUser().reloadUser();
					user = BeanGetter.getUser().getSmartManUser();

					// do navigation
					Utilities.doNavigation(event);
				}
				catch (Exception e)
				{
					logger.error("could not save user", e);
					Utilities.addGlobalMessageToContext("userData_invalidPW", "userData_invalidPW_detail", FacesMessage.SEVERITY_ERROR);
				}

				// ensure dialog is hidden in all cases once we get here
				BeanGetter.getNavigationHelper().setShowModalDialogForChangePasswordOnNextRender(false, null);

				Utilities.doNavigation(event);
			}
		}
	}

	/**
	 * 
	 * @param input
	 *            input String
	 * @return MD5 String
	 */
	private String getMD5Hash(String input)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(input.getBytes("UTF-8"));
			byte[] digest = md.digest();
			String dig = "";
			for (int i = 0; i < digest.length; i++)
			{
				String tmp = Integer.toHexString(digest[i] & 0xFF);
				// Pad single-digit bytes: 0x0a gives "a", which becomes "0a", so the 16 MD5 bytes
				// always yield 32 lowercase hex characters.
				dig += (tmp.length() < 2) ? "0" + tmp : tmp;
			}

			return dig;
		}
		catch (Exception e)
		{
			logger.error("could not get MD5 hash of string", e);
			return null;
		}
	}

	/**
	 * 
	 * @param event
	 *            Event
	 */
	public void onCancel(ActionEvent event)
	{
		// Cancel discards all input without validation and restores the sentinel state from
		// init().
		this.password = "";
		this.passwordConfirm = UNCHANGED_PASSWORD;
		this.passwordNew = UNCHANGED_PASSWORD;
		Utilities.doNavigation(event);
	}

	/**
	 * validate input
	 */
	private boolean validateInput()
	{
		// passwordNew must not be null here, because equals is called on it. Comparing it with
		// passwordConfirm is case-sensitive.
		if (!this.passwordNew.equals(passwordConfirm))
		{
			this.changePasswordDontMatch = true;
			return false;
		}

		// Clear the flag on success so a stale mismatch tooltip disappears on the next render.
		this.changePasswordDontMatch = false;
		return true;
	}

	/**
	 * @return the passwordNew
	 */
	public String getPasswordNew()
	{
		return passwordNew;
	}

	/**
	 * @param passwordNew
	 *            the passwordNew to set
	 */
	public void setPasswordNew(String passwordNew)
	{
		this.passwordNew = passwordNew;
	}

	/**
	 * @return the passwordConfirm
	 */
	public String getPasswordConfirm()
	{
		return passwordConfirm;
	}

	/**
	 * @param passwordConfirm
	 *            the passwordConfirm to set
	 */
	public void setPasswordConfirm(String passwordConfirm)
	{
		this.passwordConfirm = passwordConfirm;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the customer
	 */
	public Customer getCustomer()
	{
		return customer;
	}

	/**
	 * @param customer
	 *            the customer to set
	 */
	public void setCustomer(Customer customer)
	{
		this.customer = customer;
	}

	/**
	 * @return the changePasswordNotMatchingPolicies
	 */
	public boolean isChangePasswordNotMatchingPolicies()
	{
		return changePasswordNotMatchingPolicies;
	}

	/**
	 * @param changePasswordNotMatchingPolicies
	 *            the changePasswordNotMatchingPolicies to set
	 */
	public void setChangePasswordNotMatchingPolicies(boolean changePasswordNotMatchingPolicies)
	{
		this.changePasswordNotMatchingPolicies = changePasswordNotMatchingPolicies;
	}

	/**
	 * @return the changePasswordDontMatch
	 */
	public boolean isChangePasswordDontMatch()
	{
		return changePasswordDontMatch;
	}

	/**
	 * @param changePasswordDontMatch
	 *            the changePasswordDontMatch to set
	 */
	public void setChangePasswordDontMatch(boolean changePasswordDontMatch)
	{
		this.changePasswordDontMatch = changePasswordDontMatch;
	}

	/**
	 * @return the changePasswordEqualLoginName
	 */
	public boolean isChangePasswordEqualLoginName()
	{
		return changePasswordEqualLoginName;
	}

	/**
	 * @param changePasswordEqualLoginName
	 *            the changePasswordEqualLoginName to set
	 */
	public void setChangePasswordEqualLoginName(boolean changePasswordEqualLoginName)
	{
		this.changePasswordEqualLoginName = changePasswordEqualLoginName;
	}

}
