package com.fennotix.googlepay.util;

/**
 * Outcome of a billing call: the service's response code (0 is OK) or one of IabHelper's own
 * negative codes, with a message for the log.
 */
public class IabResult {
	int m_response;
	String m_message;

	public IabResult(int response, String message) {
		m_response = response;
		m_message = message;
	}

	/**
	 * Only 0 is success; every other code, the negative local ones included, is a failure.
	 */
	public boolean isSuccess() {
		return m_response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + m_message + " (response " + m_response + ")";
	}
}
