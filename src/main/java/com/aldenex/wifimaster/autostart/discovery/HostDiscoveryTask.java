/*
 * Implements the scan with a fixed pool of 32 threads and queues one probe per address from start
 * to end inclusive. Each worker publishes its own result through publishProgress. A probe counts
 * the device's own address as alive. Otherwise it tries TCP connects to a short port list with a
 * 500 ms timeout each, then looks up the ARP table. A host is reported if it answered or has a MAC
 * entry.
 */
package com.aldenex.wifimaster.autostart.discovery;

import com.aldenex.wifimaster.function.antirub.network.HostBean;
import com.aldenex.wifimaster.function.antirub.network.NetworkHelper;
import com.aldenex.wifimaster.viewmodel.WifiAntiRubViewModel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 并发探测范围内每个地址：任一常见端口能连上，或 ARP 表里有它的 MAC，就算在线。本机直接算在线。
 */
public class HostDiscoveryTask extends DiscoveryTaskBase {

    private static final int THREADS = 32;
    /**
     * Connect timeout in milliseconds, applied to each port separately.
     */
    private static final int TIMEOUT = 500;

    static int[] ports = {80, 443, 22, 139, 445, 62078};

    public HostDiscoveryTask(WifiAntiRubViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected Void doInBackground(Void... params) {
        ExecutorService pool = Executors.newFixedThreadPool(THREADS);
        for (long address = start; address <= end; address++) {
            final long target = address;
            pool.execute(() -> {
                // Tasks check for cancellation when they start, so queued probes publish nothing
                // after cancel.
                if (!isCancelled()) {
                    publishProgress(probe(target));
                }
            });
        }
        // shutdown still lets queued probes run. awaitTermination then blocks until all of them
        // finish, so doInBackground returns only after every address has been handled.
        pool.shutdown();
        try {
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // cancel(true)
            pool.shutdownNow();
        }
        return null;
    }

    private HostBean probe(long address) {
        String ip = NetworkHelper.longToIp(address);
        boolean alive = address == base;
        // Stops at the first open port, so a host with 80 open costs one connect. A silent host
        // costs up to six timeouts, 3 seconds.
        for (int i = 0; !alive && i < ports.length && !isCancelled(); i++) {
            alive = connect(ip, ports[i]);
        }
        // 没开这些端口的设备，连接尝试之后也会出现在 ARP 表里
        String mac = getMac(ip);
        // A MAC alone marks a host as present, even when every connect failed.
        return alive || mac != null ? new HostBean(ip, mac) : null;
    }

    private static boolean connect(String ip, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * ARP 表里已解析的 MAC；Android 10 起应用读不到这个文件，返回 null
     */
    private static String getMac(String ip) {
        // Reads the whole table again for each address. An unreadable file gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // The fourth column of /proc/net/arp holds the hardware address. The header line
                // never matches an IP, and all-zero entries are unresolved and skipped.
                if (parts.length > 3 && parts[0].equals(ip) && !"00:00:00:00:00:00".equals(parts[3])) {
                    return parts[3];
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }
}
