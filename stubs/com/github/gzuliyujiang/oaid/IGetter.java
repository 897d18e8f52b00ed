// Stand-in for the OAID library's callback (com.github.gzuliyujiang.oaid.IGetter).
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
