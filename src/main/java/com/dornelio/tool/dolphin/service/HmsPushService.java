/*
 * Subclasses HmsMessageService without overriding any callback, so all push handling stays as
 * inherited.
 */
package com.dornelio.tool.dolphin.service;

import com.huawei.hms.push.HmsMessageService;

public class HmsPushService extends HmsMessageService {
}
