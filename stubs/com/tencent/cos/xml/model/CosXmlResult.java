// Stand-in for the Tencent COS SDK (CosXmlResult): where the stored object can be read.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
