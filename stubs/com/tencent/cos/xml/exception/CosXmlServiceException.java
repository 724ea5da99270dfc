// Stand-in for the Tencent COS SDK (CosXmlServiceException): a failure answered by the service (none here: no service is reached).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
