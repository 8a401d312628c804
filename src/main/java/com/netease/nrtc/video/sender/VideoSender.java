/*
 * Sends local video for one channel. Frames from a camera or an external capturer are checked,
 * copied and moved onto a dedicated "nrtc_video_tx" handler thread. There they are rate limited,
 * cropped, scaled, mirrored and optionally filtered, then passed to the native layer for encoding
 * and local rendering. Encoded output returns through onEncoded, is packetized with a sequence
 * number and handed to the RawDataListener transport. Setters for profile, bitrate, fps, scale,
 * crop and codec only store values and dirty flags under locks, and the sender thread acts on
 * those flags when the next frame arrives. The constructor starts the thread and initialises
 * native code on it, and dispose stops capture, releases native code and quits the thread.
 */
package com.netease.nrtc.video.sender;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

import com.netease.nrtc.base.ThreadUtils;
import com.netease.nrtc.base.Resolution;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.LatchHelper;
import com.netease.nrtc.base.thread.ThreadGuard;
import com.netease.nrtc.engine.config.RawDataListener;
import com.netease.nrtc.engine.config.RtcGlobals;
import com.netease.nrtc.monitor.MonitorReporter;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.utility.display.DisplayUtils;
import com.netease.nrtc.utility.network.NetworkStateController;
import com.netease.nrtc.video.FrameEncodedCallback;
import com.netease.nrtc.video.EncodedFrame;
import com.netease.nrtc.video.FrameRateController;
import com.netease.nrtc.video.NativeSenderHelper;
import com.netease.nrtc.video.VideoNative;
import com.netease.nrtc.video.capture.CameraCapturer;
import com.netease.nrtc.video.codec.CodecConfig;
import com.netease.nrtc.video.codec.CodecNames;
import com.netease.nrtc.video.engine.CodecSelector;
import com.netease.nrtc.video.engine.FrameInfo;
import com.netease.nrtc.video.engine.VideoCallback;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.gl.EglContextHelper;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;
import com.netease.nrtc.video.packet.builder.Packetizer;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.video.render.NativeVideoRenderer;
import com.netease.nrtc.video.render.RenderCommon;
import com.netease.nrtc.video.render.RendererEvents;
import com.netease.nrtc.video.render.SurfaceRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Work that calls threadChecker.check() must run on the handler thread. Each lock guards its own
 * group of fields: codecLock for encoder settings and flags, frameLock for input frame parameters,
 * profileLock for the requested profile, statsLock for counters and rendererLock for the
 * renderers.
 */
class VideoSender extends SenderBase implements FrameEncodedCallback, NativeSenderHelper.SenderCallbacks, RendererEvents {
  private static final String TAG = "VideoSender";
  private boolean externalCapture; //视频采集模式，true：外部采集，false:内部采集
  private final Object captureLock; //采集器锁
  /**
   * Read on the sender thread for every buffer frame, so toggling it takes effect on the next
   * frame without a lock.
   */
  private AtomicBoolean frameFilterEnabled;  //帧过滤开关
  /**
   * Starts at 13, and setFrameFilterFormat accepts only 1 or 13.
   */
  private AtomicInteger frameFilterFormat; //帧过滤的图像格式
  private SurfaceTextureHelper surfaceTextureHelper; //纹理采集用的SurfaceTextureHelper
  private long channelId; //视频通道channelId
  private VideoNative nativeVideo; //native层视频传递通道
  private Handler handler; //视频发送线程的handler
  private ThreadGuard threadChecker; //验证handler线程
  /**
   * Incremented only for frames whose frameType is 1 and reset to 0 when it reaches 127, so it
   * cycles 1..126 and then 0.
   */
  private byte sequence; //视频发送的数据顺序
  private long sentCount; //视频发送的数量
  private VideoCallback listener; //对外回调接口
  private final Object cameraLock; //摄像头锁
  private String cameraId; //摄像头id

  //采集数据的双缓冲
  private byte[][] encodeBuffers;
  /**
   * Pairs with encodeBuffers: the capture thread claims a free slot and copies into it, and the
   * sender thread frees the slot once the frame is handled. At most two frames are in flight, and
   * a third arriving meanwhile is dropped and counted in droppedByBuffer.
   */
  private boolean[] bufferFree;
  private final Object bufferLock;

  private static final int BUFFER_COUNT = 2;
  /**
   * Upper bound on width*height for buffer frames. 1920x1080 gives exactly 2073600 and passes in
   * either orientation.
   */
  private static final int MAX_CAPTURE_SIZE = 1080 * 1920;

  private NativeVideoRenderer nativeRenderer; //包装renderer供native层调用的渲染器
  private IVideoRender renderer;  //用户层视频渲染
  private final Object rendererLock;  //渲染锁

  private final Object senderLock; //sender锁
  private Context context;
  private RawDataListener transport; //视频发送端 的数据传递层
  private Packetizer packetizer; //编码帧打包器
  private final Object profileLock;  //视频profile配置锁
  private int profileWidth,profileHeight; //视频profile宽高
  private int requestFps;//  profile_fps

  private FrameRateController rateController; //视频发送帧率控制器

  private final Object frameLock; //输入帧参数锁
  private int frameWidth,frameHeight,frameRate,frameRotation; //输入帧的大小、帧率、方向
  private int rawRotation; //raw视频原始方向
  private int rawWidth,rawHeight;//input

  /**
   * Consumed only on the buffer-frame path; texture frames are not cropped here.
   */
  private int cropRatio; //裁剪大小 crop_ratio
  private boolean cropChanged; //crop_changed
  private int cropWidth,cropHeight; //裁剪后的大小
  private int scaledWidth,scaledHeight; //裁剪后缩放的大小
  private int protocolVersion; //协议版本 proto_ver

  /**
   * Set when format, profile, skipFrame or input size changes. The next frame re-registers the
   * encoder and clears it, whether or not the registration succeeds.
   */
  private boolean codecChanged; //编码器需要重新注册
  private int codecFormat; //编码类型 code_format
  private int codecWidth,codecHeight; //编码大小 code_?
  private boolean highProfile; //H264 high profile
  private int codecType; //当前编码器类型
  /**
   * Used only to set frameSkip in the codec options, and only when the codec type is
   * CodecNames.OPENH264 and the resolution level is at least 4.
   */
  private boolean skipFrame;//是否跳帧
  private int bitrate; //码率 bitrate
  /**
   * Applied only when registerCodec runs with scale=true; a non-scale registration resets it to
   * 1.0.
   */
  private float scale;//编码分辨率缩放比例
  private boolean bitrateChanged; //码率需要更新
  private boolean fpsChanged; //帧率需要更新
  private boolean scaleChanged; //缩放比例需要更新
  private final Object codecLock; //编码配置锁

  private VideoFrame videoFrame; //视频帧

  private boolean firstFrameReported;//第一帧标志位
  private boolean firstFilterReported;
  /**
   * Counted down only while sending is enabled, so the first two frames that reach the encode step
   * are not encoded.
   */
  private int skipCount;//开始编码前跳过的帧数


  private EncodedFrame encodedFrame;//编码帧
  private byte[] frameBuffer;//帧buffer


  private boolean sendingEnabled; //是否允许send enable
  private final Object sendLock; //发送锁
  private boolean renderingEnabled; //是否允许本地预览 enable
  private final Object renderLock; //本地预览锁
  private final Object channelLock; //channelId锁
  private int deviceOrientation; //设备方向
  private final Object orientationLock; //设备方向锁

  private int captureOrientation; //画面方向
  /**
   * Grows to dataLen plus Packetizer.HEADER_SIZE when a larger frame arrives and is never shrunk.
   */
  private byte[] sendBuffer;//打包后待发送的数据，按需分配
  private byte[] encodeBuffer;//帧过滤用的数据buffer
  private byte[] mirrorBuffer;//镜像buffer
  /**
   * Set by the capturer observer's start and stop callbacks and cleared by stopCapture.
   */
  private AtomicBoolean capturing = new AtomicBoolean(false); //视频捕捉标志位
  private IVideoCapturer capturer; //视频捕捉 工具包
  private EglBase eglBase = null; //opengl
  private final Object eglLock; //opengl lock

  private IVideoCapturer.VideoCapturerObserver capturerObserver; //视频捕捉器 接口
  private CameraCapturer.CameraEventListener cameraErrorListener; //视频相机操作接口
  private CameraCapturer.CameraSwitchListener cameraSwitchListener; //相机切换监听

  /**
   * Starts false. When set and no interval is configured, the next frame that reaches the encode
   * step is not encoded and the flag is cleared.
   */
  private AtomicBoolean keyFrameOnStart;//开启关键帧
  /**
   * While set and no interval is configured, no buffer frame is encoded.
   */
  private AtomicBoolean keyFrameOnChange;//切换关键帧
  /**
   * -1 means no interval. Any other value makes only frames whose counter is a multiple of it
   * reach encodeFrame.
   */
  private int keyFrameInterval;
  private long frameCounter;

  /**
   * Multiplied by 20 seconds to give the stats logging interval. It starts at 1 and only grows,
   * except when resetFpsLevel runs.
   */
  private int fpsLevel; //统计间隔等级
  private int adjustCount; // 统计次数
  private long lastStatsTime; //最后状态时间
  private long cameraFrameCount, droppedByBuffer, droppedByFps; //丢帧计数
  private final Object statsLock; //统计锁

  /**
   * Volatile because the setters run on caller threads while the sender thread reads the flags
   * without a lock. Horizontal mirroring defaults to on.
   */
  private volatile boolean mirrorHorizontal, mirrorVertical; //镜像开关


  /**
   * Private; instances come from create. externalCapture starts true and stays so until
   * setCapturer receives a CameraCapturer.
   */
  private VideoSender(Context context, RawDataListener transport, VideoCallback listener) {
    this.externalCapture = true;
    this.captureLock = new Object();
    this.frameFilterEnabled = new AtomicBoolean(false);
    this.frameFilterFormat = new AtomicInteger(13);
    this.sequence = 0;
    this.sentCount = 0;
    this.listener = null;
    this.cameraLock = new Object();
    this.encodeBuffers = new byte[VideoSender.BUFFER_COUNT][];
    this.bufferFree = new boolean[VideoSender.BUFFER_COUNT];
    this.bufferLock = new Object();

    this.nativeRenderer = null;
    this.renderer = null;
    this.rendererLock = new Object();
    this.senderLock = new Object();
    this.profileLock = new Object();
    this.frameLock = new Object();
    this.cropRatio = 0;
    this.cropChanged = true;
    this.protocolVersion = 2;
    this.codecChanged = true;
    this.codecFormat = -1;
    this.highProfile = false;
    this.codecType = CodecNames.OPENH264;
    this.skipFrame = false;
    this.bitrate = 0;
    this.scale = 1.0f;
    this.codecLock = new Object();
    this.videoFrame = new VideoFrame();
    this.firstFrameReported = false;
    this.firstFilterReported = false;
    this.skipCount = 2;
    this.encodedFrame = new EncodedFrame();
    this.sendingEnabled = false;
    this.sendLock = new Object();
    this.renderingEnabled = false;
    this.renderLock = new Object();
    this.channelLock = new Object();
    this.deviceOrientation = 0;
    this.orientationLock = new Object();
    this.captureOrientation = 0;

    this.eglBase = null;
    this.eglLock = new Object();
    this.keyFrameOnStart = new AtomicBoolean(false);
    this.keyFrameOnChange = new AtomicBoolean(false);
    this.keyFrameInterval = -1;
    this.fpsLevel = 1;
    this.adjustCount = 0;
    this.lastStatsTime = 0;
    this.cameraFrameCount = 0;
    this.droppedByBuffer = 0;
    this.droppedByFps = 0;
    this.statsLock = new Object();

    this.mirrorHorizontal = true;
    this.mirrorVertical = false;
    this.frameCounter = 0;

    // Receives capturer output. Frames are copied on the capturer's thread and then processed on
    // the sender thread.
    this.capturerObserver = new IVideoCapturer.VideoCapturerObserver() {
      @Override
      public void onCapturerStarted(boolean success) {
        capturing.set(success);
        Trace.info(VideoSender.TAG, "onCapturerStarted -> " + success);
        if (listener != null) {
          listener.onCaptureStarted(success);
        }
      }

      @Override
      public void onCapturerStopped() {
        capturing.set(false);
        Trace.info(VideoSender.TAG, "onCapturerStopped");
        if (listener != null) {
          listener.onCaptureStopped();
        }
      }

      @Override
      public int onByteBufferFrameCaptured(byte[] data, int length, int width, int height, int rotation, int fps, int format, long timeStamp, boolean isMirror) {
        // Each failed check returns its own negative code (-1 length, -2 size, -3 rotation, -4
        // fps, -5 format) and the frame is not counted.
        if (data == null || length <= 0 || data.length < length) {
          Trace.error(VideoSender.TAG, "Illegal data length!");
          return -1;
        }
        // The byte length must equal the size DisplayUtils reports for this format and size. A
        // 1280x720 frame passes the pixel cap but is still rejected if its length does not match.
        if (width * height > MAX_CAPTURE_SIZE || DisplayUtils.getFrameSize(format, width, height) != length) {
          Trace.error(VideoSender.TAG, "Illegal width or height!");
          return -2;
        }
        if (rotation % 90 != 0) {
          Trace.error(VideoSender.TAG, "Illegal rotation value, must be times of 90!");
          return -3;
        }
        if (fps <= 0) {
          Trace.error(VideoSender.TAG, "Illegal frameRate, must greater than 0!");
          return -4;
        }
        if (format != 13 && format != 1) {
          Trace.error(VideoSender.TAG, "Unknown image format!");
          return -5;
        }
        synchronized (statsLock) {
          ++cameraFrameCount;
        }
        // Recorded before a buffer slot is claimed, so getCaptureInfo also reflects frames later
        // dropped for lack of a free slot.
        rawWidth = width;
        rawHeight = height;
        int bufferIndex = acquireBufferIndex();
        if (bufferIndex != -1) {
          byte[] buffer = encodeBuffers[bufferIndex];
          // The slot grows to data.length rather than length and is reused afterwards, so repeated
          // frames of the same size do not allocate.
          if (buffer == null || buffer.length < data.length) {
            buffer = new byte[data.length];
            encodeBuffers[bufferIndex] = buffer;
          }
          // The copy lets the capturer reuse its array once this callback returns, because the
          // sender thread reads only the slot.
          System.arraycopy(data, 0, buffer, 0, length);
          // If the handler is gone or the post fails, the slot is released at once; otherwise it
          // would stay claimed and later frames would run out of slots.
          if (!postOnSenderThread(() -> forwardFrame(bufferIndex, length, width, height, format, fps, rotation, isMirror, timeStamp))) {
            releaseBufferIndex(bufferIndex);
            return -10;
          }
          // Stats are checked on the capture thread, and only for frames that were handed to the
          // sender thread.
          reportStats();
        } else {
          synchronized (statsLock) {
            ++droppedByBuffer;
          }
          return -10;
        }
        return 0;
      }

      // Runs on the sender thread. It normalises rotation into 0..359, for example 450 becomes 90,
      // before processing.
      final void forwardFrame(int bufferIndex, int length, int width, int height, int format, int fps, int rotation, boolean isMirror, long timeStamp) {
        onBufferFrame(bufferIndex, length, width, height, format, fps, rotation % 360, isMirror, timeStamp);
      }

      // Always returns 0. When the post fails, the texture frame is returned to the helper
      // immediately instead of waiting for onTextureFrame to return it.
      @Override
      public int onTextureFrameCaptured(int width, int height, int textureId, float[] texMatrix,
                                        int rotation, int fps, long timeStamp, boolean isMirror) {
        if (!postOnSenderThread(() -> {
          onTextureFrame(width, height, textureId, texMatrix, rotation % 360, fps, timeStamp, isMirror);
        })) {
          surfaceTextureHelper.returnTextureFrame();
        }
        return 0;
      }
    };

    // Forwards each camera event to the listener with the current channel id and a fixed numeric
    // event code per callback.
    this.cameraErrorListener = new CameraCapturer.CameraEventListener() {
      @Override
      public void onCameraError(String error) {
        Trace.info(VideoSender.TAG, "onCamera Error :" + error);
        if (listener != null) {
          listener.onCameraEvent(getChannelId(), 2, error);
        }
      }

      @Override
      public void onCameraFreezed(String error) {
        Trace.info(VideoSender.TAG, "onCameraFreezed :" + error);
        if (listener != null) {
          listener.onCameraEvent(getChannelId(), 3, error);
        }
      }

      @Override
      public void onCameraOpening(String cameraId) {
        // Stored so that a later startCapture decides front or back from the last opened camera
        // rather than from its argument.
        synchronized (cameraLock) {
          VideoSender.this.cameraId = cameraId;
        }
        Trace.info(VideoSender.TAG, "onCameraOpening :" + cameraId);
        if (listener != null) {
          listener.onCameraEvent(getChannelId(), 1, cameraId);
        }
      }

      @Override
      public void onCameraOpened() {
        if (listener != null) {
          listener.onCameraEvent(getChannelId(), 5, "open success");
        }
      }

      @Override
      public void onCameraClosed() {
        Trace.info(VideoSender.TAG, "onCameraClosed");
        if (listener != null) {
          listener.onCameraEvent(getChannelId(), 4, "");
        }
      }
    };

    this.cameraSwitchListener = new CameraCapturer.CameraSwitchListener() {

      @Override
      public void onCameraSwitchDone(boolean isFrontCamera) {
        Trace.info(VideoSender.TAG, "onCameraSwitchDone :front=" + isFrontCamera);
        if (listener != null) {
          listener.onCameraEvent(getChannelId(), 10, Boolean.toString(isFrontCamera));
        }
      }

      @Override
      public void onCameraSwitchError(String errorDescription) {
        Trace.info(VideoSender.TAG, "onCameraSwitchError :" + errorDescription);
        if (listener != null) {
          listener.onCameraEvent(getChannelId(), 11, errorDescription);
        }
      }
    };

    // senderLock is held so handler and threadChecker are published together before any other
    // method can post to the thread.
    synchronized (senderLock) {
      this.context = context;
      this.transport = transport;
      this.listener = listener;
      this.rateController = new FrameRateController();
      this.packetizer = new Packetizer();
      //HandlerThread用于创建消息处理器Handler
      HandlerThread thread = new HandlerThread("nrtc_video_tx", Process.THREAD_PRIORITY_URGENT_DISPLAY);
      thread.start();
      this.handler = new Handler(thread.getLooper());
      this.threadChecker = new ThreadGuard();
      // All capture slots start free.
      Arrays.fill(bufferFree, true);
      nativeVideo = new VideoNative();
      // Runs synchronously, so native init and the callback wiring finish before the constructor
      // returns. threadChecker.reset() is called from inside the sender thread, the thread where
      // later check() calls are made.
      runOnSenderThread(() -> {
        nativeVideo.init(0L);
        nativeVideo.setEncodedCallback(this);
        nativeVideo.setSenderHelper(new NativeSenderHelper(this.context, 0L, this));
        threadChecker.reset();
      });
    }
  }

  /**
   * 重置帧率统计间隔等级
   */
  private void resetFpsLevel() {
    // Called after a profile change so stats are logged every 20 seconds again.
    synchronized (statsLock) {
      fpsLevel = 1;
    }
  }

  /**
   * 每 fpsLevel*20 秒输出一次帧率统计，每统计两次提升一级间隔
   */
  private void reportStats() {
    // Example: with fpsLevel 2, a report fires once 40 s have passed since lastStatsTime.
    // lastStatsTime starts at 0 until startCapture sets it, so the first check fires at once.
    synchronized (statsLock) {
      long diff = SystemClock.elapsedRealtime() - lastStatsTime;
      if (diff >= fpsLevel * 20 * 1000) {
        int profileFps;
        synchronized (profileLock) {
          profileFps = requestFps;
        }
        // Rounded integer fps: 450 frames over 20000 ms gives (450000 + 10000) / 20000 = 23. diff
        // is at least 20000 here, so the division never divides by zero.
        int senderFrameRate = (int) ((cameraFrameCount * 1000 + diff / 2) / diff);
        int controllerFrameRateIn = rateController.getInputFps();
        int controllerFrameRateOut = rateController.getOutputFps();
        Trace.info(TAG, "Camera input:" + cameraFrameCount + ", dropByBuffer:" + droppedByBuffer + ", dropByFPS:" + droppedByFps);
        Trace.info(TAG, "Camera Fps:" + senderFrameRate + ", Controller In:" + controllerFrameRateIn + ", Controller Out:" + controllerFrameRateOut);
        Trace.info(TAG, "Request Fps:" + profileFps + ", Target Fps:" + getTargetFrameRate());
        // Every second report raises the level, so reports come at intervals of 20, 20, 40, 40,
        // 60, 60 seconds and so on.
        if (++adjustCount % 2 == 0) {
          ++fpsLevel;
        }
        cameraFrameCount = 0;
        droppedByFps = 0;
        droppedByBuffer = 0;
        lastStatsTime = SystemClock.elapsedRealtime();
      }
    }
  }

  /**
   * 在发送线程上同步执行runnable，handler为空时不执行
   *
   * @param runnable
   */
  private void runOnSenderThread(Runnable runnable) {
    // Runs the task on the sender thread and blocks until it finishes. From the sender thread
    // itself it runs inline and wraps exceptions in RuntimeException. With no handler, or if the
    // post fails, nothing runs and nothing waits.
    boolean posted = false;
    CountDownLatch latch = new CountDownLatch(1);
    synchronized (senderLock) {
      if (handler != null) {
        if (handler.getLooper().getThread() != Thread.currentThread()) {
          posted = handler.post(() -> {
            runnable.run();
            latch.countDown();
          });
        } else {
          try {
            runnable.run();
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        }
      }
    }
    // The wait happens outside senderLock, so a task that itself takes senderLock, for example
    // through postOnSenderThread, does not deadlock.
    if (posted) {
      LatchHelper.await(latch);
    }
  }

  /**
   * 在handler的thread上执行并等待结果
   *
   * @param worker
   * @return worker的返回值，未执行时为false
   */
  private boolean callOnSenderThread(Callable<Boolean> worker) {
    // Local holder so the posted lambda can hand its result back to this thread.
    class Result {
      public boolean value = false;
    }
    final Result result = new Result();
    boolean posted = false;
    CountDownLatch latch = new CountDownLatch(1);
    synchronized (senderLock) {
      if (handler != null) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
          try {
            // Inline path: the worker's exception is rethrown wrapped, while on the posted path
            // below it is swallowed and the result stays false.
            return worker.call();
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        } else {
          posted = handler.post(() -> {
            try {
              result.value = worker.call();
            } catch (Exception ignore) {
            }
            latch.countDown();
          });
        }
      }
    }
    if (posted) {
      LatchHelper.await(latch);
    }
    // false when there is no handler, the post failed or the posted worker threw.
    return result.value;
  }

  /**
   * 在发送线程上异步执行runnable，当前已在发送线程时直接执行
   *
   * @param runnable
   * @return 是否已执行或已投递
   */
  private boolean postOnSenderThread(Runnable runnable) {
    // Asynchronous from other threads, but runs inline and synchronously when already on the
    // sender thread. Returns false only when there is no handler or Handler.post refuses the
    // message.
    synchronized (senderLock) {
      if (handler != null) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
          try {
            runnable.run();
            return true;
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        } else {
          return handler.post(runnable);
        }
      } else {
        return false;
      }
    }
  }

  /**
   * 在发送线程上通知native层绑定session到channelId
   *
   * @param channelId ID
   * @return
   */
  @Override
  public boolean bindSession(long channelId) {
    // Blocks the caller until the native layer answers; false if the sender thread is gone.
    return callOnSenderThread(() -> nativeVideo.bindSession(channelId));
  }

  /**
   * 编码器选择发生变化时，标记需要重新注册编码器
   */
  @Override
  public void resetCodecIfNeeded() {
    synchronized (codecLock) {
      // Only compares the type CodecSelector would pick now with the registered one.
      // Re-registration happens on the next frame that sees codecChanged.
      if (codecType != CodecSelector.selectEncoderType(context, codecFormat, codecWidth, codecHeight, RtcGlobals.inCall)) {
        codecChanged = true;
        Trace.info(TAG, "reset video codec");
      }
    }
  }


  /**
   * 允许本地预览时，在发送线程上请求native层渲染
   */
  @Override
  public boolean requestRender() {
    // Short-circuits, so nothing is posted while local rendering is disabled.
    return isRenderingEnabled() && postOnSenderThread(() -> nativeVideo.render());
  }

  /**
   * 在发送线程上调用native层
   */
  @Override
  public void requestKeyFrame() {
    postOnSenderThread(() -> nativeVideo.requestKeyFrame());
  }

  /**
   * 设置协议版本，主要用于packet
   *
   * @param protocol 版本号
   */
  @Override
  public void setProtocolVersion(int protocol) {
    // Read by registerCodec, where a version of 1 or higher enables codec options, and passed to
    // the packetizer for each frame.
    synchronized (codecLock) {
      Trace.info(TAG, "set protocol ver -> " + protocol);
      protocolVersion = protocol;
    }
  }

  /**
   * 设置编码配置
   *
   * @param videoFormat 视频配置
   * @param highProfile h264编码等级
   * @param skipFrame   跳帧
   */
  @Override
  public void setCodec(int videoFormat, boolean highProfile, boolean skipFrame) {
    synchronized (codecLock) {
      // Only a real change forces re-registration, though every call is logged.
      if (codecFormat != videoFormat || this.highProfile != highProfile || this.skipFrame != skipFrame) {
        codecFormat = videoFormat;
        this.highProfile = highProfile;
        this.skipFrame = skipFrame;
        codecChanged = true;
      }
      Trace.info(TAG, "set codec -> format:" + videoFormat + ", highProfile:" + highProfile + ", skipFrame:" + skipFrame);
    }
  }

  /**
   * 设置是否开启本地预览
   *
   * @param enabled
   */
  @Override
  public void setRenderingEnabled(boolean enabled) {
    synchronized (renderLock) {
      Trace.info(TAG, " enable rending -> " + enabled);
      renderingEnabled = enabled;
    }
  }

  /**
   * 获取是否允许发送video
   *
   * @return
   */
  @Override
  public boolean isSendingEnabled() {
    synchronized (sendLock) {
      return sendingEnabled;
    }
  }

  /**
   * 判断渲染是否允许
   *
   * @return
   */
  public boolean isRenderingEnabled() {
    synchronized (renderLock) {
      return renderingEnabled;
    }
  }

  /**
   * 设置允许发送
   *
   * @param enabled
   */
  @Override
  public void setSendingEnabled(boolean enabled) {
    synchronized (sendLock) {
      Trace.info(TAG, " enable sending -> " + enabled);
      sendingEnabled = enabled;
    }
  }

  /**
   * 设置裁剪大小
   *
   * @param ratio
   */
  @Override
  public void setCropRatio(int ratio) {
    synchronized (codecLock) {
      // Setting the same ratio again does not force a new crop computation.
      if (cropRatio == ratio) {
        return;
      }
      cropRatio = ratio;
      cropChanged = true;
      Trace.info(TAG, "set fixed crop ratio : " + cropRatio);
    }
  }

  /**
   * 设置视频水平 镜像
   *
   * @param mirror 是否开启
   */
  @Override
  public void setMirrorHorizontal(boolean mirror) {
    mirrorHorizontal = mirror;
  }

  /**
   * 设置视频垂直方向 镜像
   *
   * @param mirror 是否开启
   */
  @Override
  public void setMirrorVertical(boolean mirror) {
    mirrorVertical = mirror;
  }

  @Override
  public boolean isMirrorHorizontal() {
    return mirrorHorizontal;
  }

  @Override
  public boolean isMirrorVertical() {
    return mirrorVertical;
  }

  /**
   * 设置帧率
   */
  private void applyFrameRate() {
    // Takes codecLock; Java monitors are reentrant, so the frame handlers can call this while
    // already holding it. The rate used is the lower of input fps and the controller's maximum.
    threadChecker.check();
    int fps = getTargetFrameRate();
    synchronized (codecLock) {
      nativeVideo.setFrameRate(fps);
    }
  }

  /**
   * 设置码率
   *
   * @param bitrate
   */
  private void applyBitrate(int bitrate) {
    // Pushes the rate to the native encoder immediately, without re-registering.
    threadChecker.check();
    synchronized (codecLock) {
      nativeVideo.setBitrate(bitrate);
    }
  }

  /**
   * texture纹理帧
   */
  private void onTextureFrame(int width, int height, int textureId, float[] texMatrix, int rotation, int fps, long timeStamp, boolean isMirror) {
    // Texture path: no crop, filter or snapshot. Timestamps become relative to
    // RtcGlobals.roomStartTime.
    threadChecker.check();
    long timestamp = timeStamp - RtcGlobals.roomStartTime;
    int retCode = 0;
    // Every frame is counted by the rate controller before the drop decision, so its input fps
    // includes dropped frames.
    rateController.onFrame();
    if (rateController.shouldDrop()) {
      synchronized (statsLock) {
        ++droppedByFps;
        // The non-zero code makes the frame's texture be returned to the helper at the end.
        retCode = -1;
      }
    } else {
      synchronized (codecLock) {
        // Applies fps and bitrate updates stored by updateEncoderProfile before this frame is
        // encoded.
        if (fpsChanged) {
          applyFrameRate();
          fpsChanged = false;
        }
        if (bitrateChanged) {
          applyBitrate(bitrate);
          bitrateChanged = false;
        }
      }
      // For mirrored input the texture transform is combined with RenderCommon's mirror matrix
      // instead of copying pixels.
      float[] transformMatrix = isMirror ? RenderCommon.multiplyMatrices(texMatrix, RenderCommon.mirrorMatrix()) : texMatrix;
      boolean frameRateUpdated = false;
      synchronized (frameLock) {
        // Only remembers the input shape; unlike the buffer path, no crop flag is set here.
        if (frameWidth != width || frameHeight != height || frameRotation != rotation) {
          frameWidth = width;
          frameHeight = height;
          frameRotation = rotation;
        }
        if (frameRate != fps) {
          frameRate = fps;
          frameRateUpdated = true;
        }
      }
      // The first frame is reported before native input, whether or not native accepts it.
      if (!firstFrameReported) {
        if (listener != null) {
          listener.onFirstFrameAvailable(channelId);
        }
        firstFrameReported = true;
        Trace.info(TAG, channelId, "onFirstFrameAvailable.");
      }
      int targetWidth = width;
      int targetHeight = height;
      rotation %= 360;
      // Encoding is sized in the upright orientation: 1280x720 with rotation 90 registers the
      // codec at 720x1280.
      if (rotation == 90 || rotation == 270) {
        targetWidth = height;
        targetHeight = width;
      }
      boolean resolutionUpdated = false;
      boolean scaleUpdated = false;
      synchronized (codecLock) {
        if (codecWidth != targetWidth || codecHeight != targetHeight) {
          codecChanged = true;
          codecWidth = targetWidth;
          codecHeight = targetHeight;
        }
        if (codecChanged) {
          resolutionUpdated = true;
        }
        if (scaleChanged) {
          scaleChanged = false;
          scaleUpdated = true;
        }
      }
      // Read once so the encode and render decisions for this frame stay consistent even if the
      // flags change meanwhile.
      boolean localSending = isSendingEnabled();
      boolean localRendering = isRenderingEnabled();
      if (localSending) {
        if (resolutionUpdated) {
          // Fallback chain: if a hardware encoder fails, hardware is disabled globally and the
          // registration is retried. If that still fails and the type is OPENH264_CALL,
          // RtcGlobals.inCall is cleared and a last retry runs.
          int ret = registerCodec(false, true);
          if (ret != 0) {
            if (isHardwareCodec()) {
              Trace.error(TAG, "register codec failed, fallback to sw!");
              CodecSelector.setHwEncoderEnabled(false);
              CodecSelector.setEncoderOverride(false);
              ret = registerCodec(false, true);
              if (ret != 0) {
                Trace.error(TAG, "register codec failed again!");
              }
            }
            if (ret != 0 && isFallbackCodec()) {
              RtcGlobals.inCall = false;
              if (registerCodec(false, true) != 0) {
                Trace.error(TAG, "register codec failed again!");
              }
            }
          }
          // Cleared even when every retry failed, so a failed registration is not retried on each
          // frame.
          synchronized (codecLock) {
            codecChanged = false;
          }
        } else if (scaleUpdated) {
          // A scale change from quality control re-registers at codec size times scale and keeps
          // the current bitrate.
          int ret = registerCodec(true, true);
          if (ret != 0 && isHardwareCodec()) {
            Trace.error(TAG, "register codec by qos failed, fallback to sw!");
            CodecSelector.setHwEncoderEnabled(false);
            CodecSelector.setEncoderOverride(false);
            if (registerCodec(true, true) != 0) {
              Trace.error(TAG, "register codec by qos failed again!");
            }
          }
        } else if (frameRateUpdated) {
          applyFrameRate();
        }
      }
      int renderRotation = 0;
      if (localRendering) {
        // Rotation that undoes display plus device rotation: display 90 and device 0 give (360 -
        // 90) % 360 = 270, and 0 and 0 give 0.
        renderRotation = (360 - (DisplayUtils.getDisplayRotation(context) + getDeviceOrientation()) % 360) % 360;
      }
      retCode = nativeVideo.inputTextureFrame(width, height, textureId, transformMatrix, rotation, timestamp, localSending, localRendering, renderRotation);
    }
    // Native input or rate control did not take the frame, so its texture goes back to the helper
    // for reuse.
    if (retCode != 0) {
      surfaceTextureHelper.returnTextureFrame();
    }
  }

  /**
   * 处理采集到的buffer帧
   */
  private void onBufferFrame(int bufferIndex, int length, int width, int height, int format, int fps, int rotation, boolean isMirror, long timeStamp) {
    // Buffer path. The frame data sits in the capture slot given by bufferIndex, and every return
    // path releases that slot.
    threadChecker.check();
    long timestamp = timeStamp - RtcGlobals.roomStartTime;
    byte[] inputBuffer = encodeBuffers[bufferIndex];
    rateController.onFrame();
    if (rateController.shouldDrop()) {
      synchronized (statsLock) {
        ++droppedByFps;
      }
    } else {
      synchronized (codecLock) {
        if (fpsChanged) {
          applyFrameRate();
          fpsChanged = false;
        }
        if (bitrateChanged) {
          applyBitrate(bitrate);
          bitrateChanged = false;
        }
      }
      boolean frameRateUpdated = false;
      int deviceOrientation = getDeviceOrientation();
      int captureOrientation = getCaptureOrientation();
      boolean cropChanged = false;
      synchronized (frameLock) {
        // A change in input size or rotation forces a new crop, even without a crop ratio change.
        if (frameWidth != width || frameHeight != height || frameRotation != rotation) {
          cropChanged = true;
          frameWidth = width;
          frameHeight = height;
          frameRotation = rotation;
        }
        if (frameRate != fps) {
          frameRate = fps;
          frameRateUpdated = true;
        }
        // Mirrored input subtracts the device orientation and other input adds it. For example
        // rotation 270 with device 90 and mirroring gives 540, which becomes 180 below.
        rotation = isMirror ? rotation + 360 - deviceOrientation : rotation + deviceOrientation;
      }
      rotation %= 360;
      // Mirror settings apply only to frames the capturer marks as mirrored. flipVertical needs
      // both axes on, and maybeDualInput means exactly one of them is on.
      boolean mirrorHor = isMirror && isMirrorHorizontal();
      boolean mirrorVer = isMirror && isMirrorVertical();
      boolean flipVertical = mirrorHor && mirrorVer;
      boolean maybeDualInput = mirrorHor != mirrorVer;
      boolean useFrameFilter = isFrameFilterEnabled();
      int filterFormat = getFrameFilterFormat();
      // Takes the pending crop request from setCropRatio or setVideoProfile, so the crop is
      // recomputed on this sender thread.
      synchronized (codecLock) {
        if (this.cropChanged) {
          this.cropChanged = false;
          cropChanged = true;
        }
      }
      int targetWidth = this.cropWidth;
      int targetHeight = this.cropHeight;
      // Crops to the ratio, then scales so the shorter side equals the shorter profile side and
      // rounds each side down to a multiple of 4. Example: a 1280x720 crop with a 640x480 profile
      // scales by 480/720 to 852x480. With no profile set, both sides are 0 and the scaled size is
      // 0x0.
      if (cropChanged) {
        int maxPixel = 0;
        synchronized (profileLock) {
          maxPixel = Math.min(profileWidth, profileHeight);
        }
        Resolution cropSize = DisplayUtils.getAdjustedSize(width, height, cropRatio);
        targetWidth = cropSize.getWidth();
        targetHeight = cropSize.getHeight();
        float scale = (float) maxPixel / Math.min(targetWidth, targetHeight);
        this.scaledWidth = roundDownTo4(targetWidth * scale);
        this.scaledHeight = roundDownTo4(targetHeight * scale);
        Trace.info(TAG, "video crop (" + width + "x" + height + "->" + targetWidth
            + "x" + targetHeight + "), scale （" + this.scaledWidth + "x" + this.scaledHeight + ")");
        this.cropWidth = targetWidth;
        this.cropHeight = targetHeight;
      }
      int scaledWidth = this.scaledWidth;
      int scaledHeight = this.scaledHeight;
      int virtualRotation = 0;
      // Portrait rotations add a virtual turn for native processing: 90 when flipping both axes,
      // else 270. Rotation 90 without the flip reaches native as (90 + 270) % 360 = 0.
      if (rotation == 90 || rotation == 270) {
        virtualRotation = flipVertical ? 90 : 270;
      }
      // Filter buffers are square on the longer side, so they fit either orientation. They only
      // grow, and both are replaced together.
      int maxSize = Math.max(scaledWidth, scaledHeight);
      int bufferSize = DisplayUtils.getFrameSize(filterFormat, maxSize, maxSize);
      if (encodeBuffer == null || bufferSize > encodeBuffer.length) {
        encodeBuffer = new byte[bufferSize];
        mirrorBuffer = new byte[bufferSize];
      }
      // Native converts, crops and scales the frame, writing into encodeBuffer only when the frame
      // filter is on; otherwise it keeps the result itself.
      int rc = nativeVideo.inputBufferFrame(inputBuffer, length, format, width, height, (rotation + virtualRotation) % 360, flipVertical,
          targetWidth, targetHeight, scaledWidth, scaledHeight, useFrameFilter ? encodeBuffer : null, filterFormat);
      if (rc == 0) {
        if (!firstFrameReported) {
          if (listener != null) {
            listener.onFirstFrameAvailable(channelId);
          }
          firstFrameReported = true;
          Trace.info(TAG, channelId, "onFirstFrameAvailable.");
        }
        // Without the double flip, the virtual turn is inverted for commit and encode: 270 becomes
        // 90, and 0 stays 0.
        if (!flipVertical) {
          virtualRotation = (360 - virtualRotation) % 360;
        }
        boolean accepted = true;
        int finalFormat = useFrameFilter ? filterFormat : 1;
        // 帧过滤后是否带有镜像数据
        boolean dualInput = false;
        // Starts as maybeDualInput; on the filter path it is replaced by the inverse of the
        // filter's dualInput answer.
        boolean singleInput = maybeDualInput;

        // The listener may change data length, size, rotation, format and dualInput in videoFrame,
        // and those values are what get committed. With no listener, accepted stays true and no
        // commit is made.
        if (useFrameFilter) {
          if (listener != null) {
            videoFrame.data = encodeBuffer;
            videoFrame.dataMirror = mirrorBuffer;
            videoFrame.dualInput = false;
            videoFrame.width = scaledWidth;
            videoFrame.height = scaledHeight;
            videoFrame.dataLen = DisplayUtils.getFrameSize(filterFormat, scaledWidth, scaledHeight);
            videoFrame.rotation = virtualRotation;
            videoFrame.format = finalFormat;
            accepted = listener.onFrameFilter(videoFrame, maybeDualInput);
            if (!firstFilterReported) {
              firstFilterReported = true;
              Trace.info(TAG, channelId, "report first frame filter[maybeDualInput: " + maybeDualInput
                  + ", dualInput:" + videoFrame.dualInput + "]");
            }
            if (accepted) {
              bufferSize = videoFrame.dataLen;
              scaledWidth = videoFrame.width;
              scaledHeight = videoFrame.height;
              virtualRotation = videoFrame.rotation;
              dualInput = videoFrame.dualInput;
              // The mirror buffer is committed only when the filter says it filled both buffers.
              singleInput = !videoFrame.dualInput;
              int filteredFormat = videoFrame.format;
              accepted = nativeVideo.commitFrame(encodeBuffer, singleInput ? null : mirrorBuffer,
                  filteredFormat, bufferSize, scaledWidth, scaledHeight, false, virtualRotation) == 0;
            }
          }
        } else {
          // Without a filter, native commits the frame it already holds, turned by the virtual
          // rotation.
          accepted = nativeVideo.commitFrame(null, null, 0, 0, 0, 0,
              true, virtualRotation) == 0;
        }
        // A rejected frame is neither encoded nor rendered, and its slot is freed here because the
        // method returns early.
        if (!accepted) {
          releaseBufferIndex(bufferIndex);
          return;
        }
        // Snapshots carry the original captured bytes, not the filtered or scaled result.
        deliverSnapshot(inputBuffer, length, width, height, rotation, format);
        // Example: capture orientation 90, device 0 and virtual 0 give local 90, display rotation
        // 270 and encode rotation 90, so an 852x480 frame is registered as 480x852.
        int localRotation = (captureOrientation + deviceOrientation) % 360;
        int rotationToDisplay = (360 - localRotation) % 360;
        int encodeRotation = (virtualRotation + localRotation) % 360;

        if (encodeRotation == 90 || encodeRotation == 270) {
          int temp = scaledWidth;
          scaledWidth = scaledHeight;
          scaledHeight = temp;
        }
        boolean resolutionUpdated = false;
        boolean scaleUpdated = false;
        synchronized (codecLock) {
          // The codec is sized from the filter's or scaler's output after rotation, so a change
          // there triggers re-registration.
          if (codecWidth != scaledWidth || codecHeight != scaledHeight) {
            codecChanged = true;
            codecWidth = scaledWidth;
            codecHeight = scaledHeight;
          }
          if (codecChanged) {
            resolutionUpdated = true;
          }
          if (scaleChanged) {
            scaleChanged = false;
            scaleUpdated = true;
          }
        }
        if (isSendingEnabled()) {
          if (resolutionUpdated) {
            // The buffer path passes false, so registerCodec gives the native layer no EGL
            // context.
            registerCodecSafe(false, false);
            synchronized (codecLock) {
              codecChanged = false;
            }
          } else if (scaleUpdated) {
            registerCodecSafe(true, false);
          } else if (frameRateUpdated) {
            applyFrameRate();
          }
          if (skipCount <= 0) {
            ++frameCounter;
            // With no interval, every frame passes this test. With an interval N, only frames
            // whose counter is a multiple of N go on, for example frames 3, 6, 9 when N is 3.
            if ((keyFrameInterval != -1 && frameCounter % keyFrameInterval == 0) || keyFrameInterval == -1) {
              // With no interval: a pending keyFrameOnStart skips this frame's encode once and is
              // cleared, and while keyFrameOnChange is set nothing is encoded. With an interval,
              // both flags are ignored.
              if (keyFrameOnStart.get() && keyFrameInterval == -1) {
                keyFrameOnStart.set(false);
              } else if (!keyFrameOnChange.get() || keyFrameInterval != -1) {
                // Encoding uses the vertical mirror setting and local rendering below uses the
                // horizontal one, each split by whether the filter filled one buffer or both.
                boolean mirrorSingleInput = mirrorVer && maybeDualInput && singleInput;
                boolean mirrorDualInput = mirrorVer && maybeDualInput && dualInput;
                nativeVideo.encodeFrame(mirrorDualInput, timestamp, localRotation,
                    rotationToDisplay, mirrorSingleInput);
              }
            }
          } else {
            --skipCount;
          }
        }
        if (isRenderingEnabled()) {
          // Uses the device orientation read at the start of this frame, so both rotations agree.
          int renderRotation = (360 - (DisplayUtils.getDisplayRotation(context) + deviceOrientation) % 360) % 360;
          boolean mirrorSingleInput = mirrorHor && maybeDualInput && singleInput;
          boolean mirrorDualInput = mirrorHor && maybeDualInput && dualInput;
          nativeVideo.renderFrame(mirrorDualInput, renderRotation, mirrorSingleInput);
        }
      }
    }
    // Reached by every path except the early return above, including frames dropped by the rate
    // controller.
    releaseBufferIndex(bufferIndex);
  }


  /**
   * 打包编码帧并交给transport发送
   */
  private void sendEncodedFrame() {
    // Uses the shared encodedFrame and frameBuffer, so only the sender thread may call it.
    threadChecker.check();
    if (encodedFrame.frameType == 1) {
      ++sequence;
      if (sequence == 127) {
        sequence = 0;
      }
    }
    encodedFrame.sequence = sequence;
    encodedFrame.packetIndex = 0;
    encodedFrame.keyFrame = false;
    if (encodedFrame.frameType == 1) {
      encodedFrame.keyFrame = true;
    }
    // Sized for the payload plus the packet header so pack never runs short; grown when needed and
    // never shrunk.
    if (sendBuffer == null || sendBuffer.length < encodedFrame.dataLen + Packetizer.HEADER_SIZE) {
      sendBuffer = new byte[encodedFrame.dataLen + Packetizer.HEADER_SIZE];
    }
    // Returns the packed length, which may be less than the buffer length, so only that many bytes
    // are sent.
    int length = packetizer.pack(encodedFrame, sendBuffer, protocolVersion);

    if (transport != null) {
      // Key frames get flag 2 and others 0. sentCount counts only frames actually handed to a
      // transport.
      transport.sendVideoData(sendBuffer, length, encodedFrame.keyFrame ? 2 : 0);
      ++sentCount;
    }
  }

  /**
   * 当前编码器是否为硬件编码
   *
   * @return
   */
  @Override
  public boolean isHardwareCodec() {
    synchronized (codecLock) {
      return CodecSelector.isHardwareCodec(codecType);
    }
  }

  /**
   * 编码器类型是否为5，注册失败时会以inCall=false再注册一次
   * @return
   */
  private boolean isFallbackCodec() {
    // Checked after registration has already selected the type, so it reflects the encoder just
    // chosen.
    synchronized (codecLock) {
      return codecType == CodecNames.OPENH264_CALL;
    }
  }

  private int getTargetFrameRate() {
    // Lower of the last input fps and the controller limit: camera 30 with limit 15 gives 15.
    // Before any frame, frameRate is 0, so this returns 0.
    int availableRate = rateController.getMaxFps();
    synchronized (frameLock) {
      return Math.min(frameRate, availableRate);
    }
  }

  /**
   * Same fallback chain as the texture path. The hardware retry and the inCall retry are
   * independent, so a failed software retry with type OPENH264_CALL leads to a third attempt.
   * Clearing RtcGlobals.inCall is global and stays in effect.
   */
  private void registerCodecSafe(boolean scale, boolean flipVertical) {
    Trace.info(TAG, "register codec safe");
    int ret = registerCodec(scale, flipVertical);
    if (ret != 0) {
      if (isHardwareCodec()) {
        Trace.error(TAG, "register codec failed, fallback to sw!");
        CodecSelector.setHwEncoderEnabled(false);
        CodecSelector.setEncoderOverride(false);
        ret = registerCodec(scale, flipVertical);
        if (ret != 0) {
          Trace.error(TAG, "register codec failed again!");
        }
      }
      if (ret != 0 && isFallbackCodec()) {
        RtcGlobals.inCall = false;
        if (registerCodec(scale, flipVertical) != 0) {
          Trace.error(TAG, "register codec failed again!");
        }
      }
    }
  }

  /**
   * The flipVertical argument only decides whether the native layer gets the shared EGL context.
   * It is true on the texture path and false on the buffer path.
   */
  private int registerCodec(boolean scale, boolean flipVertical) {
    threadChecker.check();
    Trace.info(TAG, "register codec, from qos: " + scale);
    int targetFrameRate = getTargetFrameRate();
    if (flipVertical) {
      nativeVideo.setEglContext(eglBase != null ? eglBase.getEglContext() : null);
    } else {
      nativeVideo.setEglContext(null);
    }
    int ret = 0;
    synchronized (codecLock) {
      int width = this.codecWidth;
      int height = this.codecHeight;
      // Example: a 1280x720 codec with scale 0.5 registers 640x360, while a non-scale registration
      // stays 1280x720.
      float scaleFactor = scale ? this.scale : 1.0f;
      Trace.debug(TAG, "register codec, scale " + scaleFactor);
      width = roundDownTo4(width * scaleFactor);
      height = roundDownTo4(height * scaleFactor);
      // A full re-registration resets scale and publishes the new profile to
      // NetworkStateController, then takes its default bitrate. A scale-only registration keeps
      // the current bitrate.
      if (!scale) {
        this.scale = 1.0f;
        NetworkStateController.getInstance().setVideoProfile(width, height, targetFrameRate);
        bitrate = NetworkStateController.getInstance().getVideoDefaultBitrate();
      }
      // The type is chosen for the scaled size, so a scale change can switch encoders.
      this.codecType = CodecSelector.selectEncoderType(context, this.codecFormat, width, height, RtcGlobals.inCall);
      int coreLevel = CodecSelector.getCpuTier();
      String codecOptions = "";
      if (protocolVersion >= 1 && this.codecType == CodecNames.OPENH264) {
        CodecConfig config = new CodecConfig();
        config.spatialLayers = 1;
        config.maxFrameRate = targetFrameRate;
        config.temporalLayers = 1;
        config.frameSkip = skipFrame && CodecSelector.getResolutionLevel(width, height) >= 4;
        codecOptions = config.build();
      }
      Trace.info(TAG, "register codec:" + CodecNames.getName(codecType) + "@" + width + "x"
          + height + "@" + targetFrameRate + "@" + bitrate / 1000 + "kbps@" + coreLevel);
      ret = nativeVideo.registerEncoder(codecType, width, height, targetFrameRate,
          bitrate, 5242880, coreLevel, highProfile, codecOptions);
      // Registration already carries fps and bitrate, so pending updates are dropped rather than
      // applied twice.
      bitrateChanged = false;
      fpsChanged = false;
      scaleChanged = false;
    }
    // The listener is told the chosen type even when registration returned an error.
    if (listener != null) {
      listener.onCodecRegistered(codecType);
    }
    return ret;
  }

  /**
   * 获取空闲的采集buffer索引
   * @return 索引，没有空闲时为-1
   */
  private int acquireBufferIndex() {
    // Claims the lowest free slot, or returns -1 when both slots are in use.
    synchronized (bufferLock) {
      for (int i = 0; i < VideoSender.BUFFER_COUNT; ++i) {
        if (bufferFree[i]) {
          bufferFree[i] = false;
          return i;
        }
      }
      return -1;
    }
  }

  /**
   * 释放采集buffer的索引
   * @param bufferIndex
   */
  private void releaseBufferIndex(int bufferIndex) {
    synchronized (bufferLock) {
      // Out-of-range indexes, including -1, are ignored.
      if (bufferIndex >= 0 && bufferIndex < VideoSender.BUFFER_COUNT) {
        bufferFree[bufferIndex] = true;
      }
    }
  }


  /**
   * 创建视频发送类
   */
  public static VideoSender create(Context context, RawDataListener transport,
                                   VideoCallback listener) {
    // Starts the sender thread and initialises the native layer before returning.
    return new VideoSender(context, transport, listener);
  }

  /**
   * 停止获取视频数据 并 清理资源
   */
  @Override
  public void dispose() {
    // Order matters: capture stops first so no new frames are posted, native is released on its
    // own thread, then the handler is cleared. From then on postOnSenderThread returns false, and
    // capture callbacks drop frames or return textures.
    Trace.info(VideoSender.TAG, "dispose");
    stopCapture();
    runOnSenderThread(() -> {
      nativeVideo.setRenderer(0L);
      nativeVideo.release();
    });

    synchronized (senderLock) {
      ThreadUtils.quit(handler);
      handler = null;
    }
    synchronized (rendererLock) {
      if (nativeRenderer != null) {
        nativeRenderer.dispose();
        nativeRenderer = null;
      }
      if (renderer != null) {
        renderer.release();
        renderer = null;
      }
    }
    synchronized (captureLock) {
      // The helper is disposed but the field is kept, so a later setCapturer does not create a new
      // helper.
      if (surfaceTextureHelper != null) {
        surfaceTextureHelper.dispose();
      }
    }
    synchronized (eglLock) {
      if (eglBase != null) {
        eglBase.release();
        eglBase = null;
      }
    }
    Trace.info(VideoSender.TAG, "statistics -> (send:" + sentCount + ")");
  }

  /**
   * 设置设备方向
   * @param orientation
   */
  @Override
  public void setDeviceOrientation(int orientation) {
    // Read for each buffer frame and used in render rotation on both paths.
    synchronized (orientationLock) {
      deviceOrientation = orientation;
      Trace.info(TAG, "device orientation->" + deviceOrientation);
    }
  }

  @Override
  public void setCaptureOrientation(int orientation) {
    // Guarded by codecLock rather than orientationLock; getCaptureOrientation uses the same lock.
    synchronized (codecLock) {
      captureOrientation = orientation;
      Trace.info(TAG, "set capture orientation->" + captureOrientation);
    }
  }

  private int getDeviceOrientation() {
    synchronized (orientationLock) {
      return deviceOrientation;
    }
  }

  private int getCaptureOrientation() {
    synchronized (codecLock) {
      return captureOrientation;
    }
  }

  /*******
   * VIDEO SENDER 发送者 --start
   */

  //设置视频编码数据通道Id
  @Override
  public void setChannelId(long channelId) {
    // A renderer set up before the channel id was known is attached to the session here.
    Trace.info(VideoSender.TAG, "setChannelId->" + channelId);
    synchronized (channelLock) {
      this.channelId = channelId;
    }
    synchronized (rendererLock) { //以通道ID关联视频画面
      if (renderer != null && !renderer.isAttachedToSession()) {
        renderer.attachToSession(channelId);
      }
    }
  }

  private long getChannelId() {
    synchronized (channelLock) {
      return channelId;
    }
  }

  /**
   * 采集帧的宽高和方向
   */
  @Override
  public FrameInfo getCaptureInfo() {
    // rawWidth and rawHeight come from the latest valid buffer frame; texture frames do not update
    // them.
    return new FrameInfo(rawWidth, rawHeight, rawRotation);
  }

  /**
   * profile设置的宽高和帧率
   */
  @Override
  public FrameInfo getProfileInfo() {
    synchronized (profileLock) {
      return new FrameInfo(profileWidth, profileHeight, requestFps);
    }
  }

  /**
   * 编码的宽高和输出帧率，编码大小未知时使用profile的宽高
   */
  @Override
  public FrameInfo getEncodeInfo() {
    // Reports the size after scaling: a 1280x720 codec at scale 0.5 gives 640x360. If no codec
    // size is known yet, the profile size is reported instead.
    int width = 0;
    int height = 0;
    synchronized (codecLock) {
      if (codecWidth * codecHeight > 0) {
        width = roundDownTo4(codecWidth * scale);
        height = roundDownTo4(codecHeight * scale);
      }
    }
    if (width * height == 0) {
      synchronized (profileLock) {
        width = profileWidth;
        height = profileHeight;
      }
    }
    int fps = rateController.getOutputFps();
    return new FrameInfo(width, height, fps);
  }

  /**
   * 设置输入源（相机/外部/内部）
   *
   * @param capturer 视频捕捉器
   * @return 0成功，-1正在采集或capturer为空
   */
  @Override
  public int setCapturer(IVideoCapturer capturer) {
    // Refused while capturing so the active capturer is not swapped.
    synchronized (captureLock) {
      if (isCapturing() || capturer == null) {
        Trace.error(VideoSender.TAG, "video capturer is capturing, please stop preview before set a new one!");
        return -1;
      }
      this.capturer = capturer;
      this.capturer.registerObserver(capturerObserver);
      // Created once, using the shared EGL context if one is set at that moment, and handed to the
      // native layer synchronously.
      if (this.surfaceTextureHelper == null) {
        this.surfaceTextureHelper = SurfaceTextureHelper.create("VideoCapturer", eglBase == null ? null : eglBase.getEglContext());
        runOnSenderThread(() -> {
          nativeVideo.setSurfaceTextureHelper(surfaceTextureHelper);
        });
      }
      // Any capturer that is not a CameraCapturer counts as external, which turns off the profile,
      // format and camera handling below.
      this.externalCapture = !CameraCapturer.class.isInstance(capturer);//是否外部capture
      if (this.externalCapture) {
        MonitorReporter.record(MonitorReporter.EXTERNAL_CAPTURE);
      }
    }
    return 0;
  }

  /**
   * 是否外部捕捉
   * @return
   */
  @Override
  public boolean isExternalCapture() {
    synchronized (captureLock) {
      return this.externalCapture;
    }
  }

  /**
   * 开始图像采集，并将相机参数设置上
   *
   * @param front
   * @param width
   * @param height
   * @param fps
   */
  @Override
  public void startCapture(boolean front, int width, int height, int fps) {
    // The observer is registered and onStart called for every capturer. External capture then
    // returns, leaving the profile, rate limit and stats timer unchanged.
    if (this.capturer == null) {
      Trace.error(VideoSender.TAG, "start failed, capturer has not set yet!");
      return;
    }
    this.capturer.registerObserver(capturerObserver);
    this.capturer.onStart();
    if (isExternalCapture()) {
      // do nothing when external capture
      return;
    }
    CameraCapturer capturer = null;
    synchronized (captureLock) {
      if ((this.capturer instanceof CameraCapturer)) {
        capturer = (CameraCapturer) this.capturer;
      }
      // Calling again while the camera is already running does nothing.
      if (capturer != null && isCapturing()) {
        Trace.error(VideoSender.TAG, "startSend : Capturer is running!");
        return;
      }
    }
    boolean isFrontCamera = front;
    // Once a camera has opened, its id decides front or back and the front argument is ignored.
    if (cameraId != null && capturer != null) {
      isFrontCamera = CameraCapturer.isFrontCamera(cameraId);//判断是否是前置相机
    }

    Trace.info(VideoSender.TAG, "start : " + (isFrontCamera ? "front" : "back")
        + width + "x" + height + "@" + fps);

    // The profile is stored before the camera starts, so the first frames are cropped and scaled
    // against it.
    synchronized (profileLock) {
      profileWidth = width;
      profileHeight = height;
      requestFps = fps;
    }
    synchronized (captureLock) {
      boolean success = true;
      if (capturer != null) {
        try {
          // On failure the capturer is stopped and the listener is told capture did not start. The
          // rate limit and stats timer are not updated.
          capturer.init(context, isFrontCamera, surfaceTextureHelper, cameraErrorListener, cameraSwitchListener);
          capturer.startCapture(width, height, fps);
        } catch (Exception e) {
          capturer.onStop();
          success = false;
          Trace.error(VideoSender.TAG, e.getMessage());
        }
      }
      if (!success) {
        if (listener != null) {
          listener.onCaptureStarted(false);
        }
        return;
      }
    }
    // The requested fps becomes the rate controller's maximum, and stats timing restarts from now.
    rateController.setMaxFps(fps);
    synchronized (statsLock) {
      lastStatsTime = SystemClock.elapsedRealtime();
    }
  }

  //停止捕捉
  @Override
  public void stopCapture() {
    // Safe to call when no capturer is set; it logs and clears the capturing flag either way.
    Trace.info(VideoSender.TAG, "stop");
    synchronized (captureLock) {
      if (this.capturer == null) {
        Trace.error(VideoSender.TAG, "stopSend : capturer is null, may not set or has stopped");
      } else {
        if (this.capturer instanceof CameraCapturer) {
          try {
            ((CameraCapturer) this.capturer).stopCapture();
          } catch (Exception e) {
            e.printStackTrace();
            Trace.error(VideoSender.TAG, "stop video capture error: " + e.getMessage());
          }
        }
        this.capturer.onStop();
        // Unregistering the observer stops further frame and start or stop callbacks from the
        // stopped capturer.
        this.capturer.registerObserver(null);//注销
      }
      capturing.compareAndSet(true, false);
    }
  }

  //视频质量回调
  @Override
  public void onVideoQuality(int quality) {
    if (listener != null) {
      listener.onVideoQuality(getChannelId(), quality);
    }
  }

  /**
   * 通知app可以开始预览
   */
  @Override
  public void onPreviewReady() {
    if (listener != null) {
      listener.onPreviewReady(getChannelId());
    }
  }

  @Override
  public void onStateChanged(int state, int type, int errorCode) {
    if (listener != null) {
      listener.onStateChanged(getChannelId(), state, type, errorCode);
    }
  }

  /**
   * 将编码数据拷贝到EncodedFrame，允许发送时打包发送
   *
   * @param buffer
   * @param length
   * @param width
   * @param height
   * @param frameType 帧类型
   * @param type
   * @param timestamp
   * @param rotation
   */
  private void fillEncodedFrame(ByteBuffer buffer, int length, int width, int height, byte frameType, byte type, long timestamp, int rotation) {
    threadChecker.check();
    // Grows the reused frameBuffer only when needed, so encodedFrame.data points at bytes that the
    // next encoded frame overwrites.
    if (frameBuffer == null || frameBuffer.length < length) {
      frameBuffer = new byte[length];
    }
    ((Buffer) buffer).rewind();
    ((Buffer) buffer).limit(length);
    // Rewind and limit make the copy start at byte 0 of the buffer and stop after length bytes,
    // whatever its position was.
    buffer.get(frameBuffer, 0, length);

    encodedFrame.width = width;
    encodedFrame.height = height;
    encodedFrame.dataLen = length;
    encodedFrame.data = frameBuffer;
    encodedFrame.frameType = frameType;
    encodedFrame.payloadType = type;
    encodedFrame.timestamp = timestamp;
    encodedFrame.rotation = rotation;
    // Encoded frames are dropped without packing while sending is disabled.
    if (isSendingEnabled()) {//如果允许发送true
      sendEncodedFrame();
    }
  }

  /**
   * 编码完成回调，不在发送线程时拷贝数据后切换到发送线程处理
   *
   * @param buffer 字节缓冲
   * @param length 大小
   * @param width
   * @param height
   * @param frameType 帧类型
   * @param type
   * @param timestamp
   * @param rotation
   * @return
   */
  @Override
  public int onEncoded(ByteBuffer buffer, int length, int width, int height, byte frameType,
                       byte type, long timestamp, int rotation) {
    // On the sender thread the native buffer is read at once. Otherwise its bytes are copied into
    // a new direct buffer so the posted task reads its own data after this call returns.
    if (Thread.currentThread() == handler.getLooper().getThread()) {
      fillEncodedFrame(buffer, length, width, height, frameType, type, timestamp, rotation);
    } else {
      //分配长度是ByteBuffer中包含的数据
      ByteBuffer byteBuffer = ByteBuffer.allocateDirect(length);
      byteBuffer.put(buffer);
      postOnSenderThread(() -> {
        fillEncodedFrame(byteBuffer, length, width, height, frameType, type, timestamp, rotation);
      });
    }
    return 0;
  }

  /**
   * 设置本地预览的renderer，并在发送线程上交给native层
   *
   * @param renderer 抽象化的 渲染器
   * @param mirror 是否开启镜像
   * @param scalingType 视频显示模式
   * @return
   */
  @Override
  public boolean setupRenderer(IVideoRender renderer, boolean mirror, int scalingType) {
    // Throws if the renderer is already attached to another session, or if it is attached but this
    // sender has none. For a renderer already attached here, only mirror and scaling are
    // refreshed.
    Trace.info(VideoSender.TAG, "setup renderer");
    boolean result = true;
    synchronized (rendererLock) {
      if (renderer != null) {
        if (renderer.isAttachedToSession()) {
          if (this.renderer == null) {
            Trace.info(VideoSender.TAG, "setup renderer error: the renderer already attached a user");
            throw new RuntimeException("the renderer already attached a user");
          }
          if (renderer.getAttachedSession() != getChannelId()) {
            Trace.info(VideoSender.TAG, "setup renderer error: a renderer already exists");
            throw new RuntimeException("A renderer already exists");
          }
          if (!renderer.isExternalRender()) {
            SurfaceRenderer surfaceRenderer = (SurfaceRenderer) renderer;
            surfaceRenderer.setMirror(mirror);
            surfaceRenderer.setScalingType(DisplayUtils.getScalingType(scalingType));
            surfaceRenderer.refreshLayout();
            result = true;
            Trace.info(VideoSender.TAG, "setup renderer done");
            return result;
          } else {
            result = true;
            Trace.info(VideoSender.TAG, "setup renderer done");
            return result;
          }
        }
        // Attaches only when a channel id is known; otherwise setChannelId attaches it later.
        if (getChannelId() != 0
            && !renderer.attachToSession(getChannelId())) {
          Trace.error(VideoSender.TAG, getChannelId(), "try attachToSession id error");
          return false;
        }
        // A different surface renderer is initialised with the shared EGL context and this object
        // for events. An external renderer must initialise successfully before the old one is
        // released.
        if (renderer != this.renderer) {
          if (!renderer.isExternalRender()) {
            if (this.renderer != null) {
              this.renderer.release();
              this.renderer = null;
            }
            SurfaceRenderer surfaceRenderer = (SurfaceRenderer) renderer;
            surfaceRenderer.init(eglBase != null ? eglBase.getEglContext() : null, this);
            surfaceRenderer.setMirror(mirror);
            surfaceRenderer.setScalingType(DisplayUtils.getScalingType(scalingType));
            surfaceRenderer.refreshLayout();
          } else {
            if (!renderer.initialize()) {
              Trace.error(VideoSender.TAG, getChannelId(), "renderer init error");
              return false;
            }
            if (this.renderer != null) {
              this.renderer.release();
              this.renderer = null;
            }
          }
          this.renderer = renderer;
        } else {
          if (renderer.isExternalRender()) {
            Trace.info(VideoSender.TAG, "setup renderer done");
            return true;
          }
          ((SurfaceRenderer) this.renderer)
              .setMirror(mirror);
          ((SurfaceRenderer) this.renderer)
              .setScalingType(DisplayUtils.getScalingType(scalingType));
          ((SurfaceRenderer) this.renderer).refreshLayout();
        }
      } else {
        if (this.renderer != null) {
          this.renderer.release();
          this.renderer = null;
        }
      }
    }
    // Native wiring runs synchronously on the sender thread. A null renderer clears the native
    // renderer; otherwise a new NativeVideoRenderer wraps the current renderer on every call and
    // replaces any previous wrapper.
    runOnSenderThread(() -> {
      synchronized (rendererLock) {
        if (renderer == null) {
          nativeVideo.setRenderer(0L);//清空native renderer
          if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
          }
          if (nativeRenderer != null) {
            nativeRenderer.dispose();
            nativeRenderer = null;
          }
        }
        if (this.renderer != null) {
          if (nativeRenderer != null) {
            nativeRenderer.dispose();
          }
          nativeRenderer = new NativeVideoRenderer(this.renderer);//创建新的native renderer
          nativeVideo.setRenderer(nativeRenderer.handle);//将渲染器句柄交给native层
        }
        Trace.info(VideoSender.TAG, getChannelId(), "setup renderer on sender thread done");
      }
    });
    return result;
  }

  @Override
  public void onMuteChanged(long peerId, boolean muted, String msg) {
    if (listener != null) {
      listener.onMuteChanged(getChannelId(), muted, msg);
    }
  }

  /**
   * 设置视频分辨率 和 帧率
   *
   * @param width
   * @param height
   * @param fps
   */
  @Override
  public void setVideoProfile(int width, int height, int fps) {
    // The camera format changes first. A size change forces a new crop, and an fps change is
    // applied on the sender thread asynchronously. The rate limit updates immediately.
    Trace.debug(VideoSender.TAG, "setVideoProfile " + width + "x" + height + "@" + fps);
    boolean fpsUpdated = false;
    boolean cropUpdated = false;
    synchronized (profileLock) {
      changeCaptureFormat(width, height, fps); //修改采集配置
      if (fps != requestFps) {
        fpsUpdated = true;
      }
      if (profileWidth != width || profileHeight != height) {
        cropUpdated = true;
      }
      profileWidth = width;
      profileHeight = height;
      requestFps = fps;
    }
    synchronized (codecLock) {
      this.cropChanged |= cropUpdated;
    }
    rateController.setMaxFps(fps);
    if (fpsUpdated) {
      postOnSenderThread(() -> {
        applyFrameRate();   //修改帧率配置
      });
    }
    resetFpsLevel();
  }

  /**
   * 设置关键帧相关的开关
   *
   * @param open 1/0
   * @param type 0：keyFrameOnStart 1：keyFrameOnChange 其他：open为1时作为间隔，open为0时取消间隔
   */
  @Override
  public void setKeyFrameRequest(int open, int type) {
    // Type 0 or 1 toggles a one-shot flag. Any other type with open=1 becomes the interval, for
    // example type 5 encodes every fifth frame, and open=0 clears the interval.
    if (type == 0) {
      keyFrameOnStart.set(open == 1);
    } else if (type == 1) {
      keyFrameOnChange.set(open == 1);
    } else if (open == 1) {
      keyFrameInterval = type;
    } else if (open == 0) {
      keyFrameInterval = -1;
    }
  }

  @Override
  public void updateEncoderProfile(int bitrate, int fps, float scale) {
    Trace.debug(TAG, "update video encoder profile:" + bitrate + " bps, fps:" + fps + ", scale:" + scale);
    if (scale > 1.0f || scale <= 0) {
      scale = 1.0f;
    }
    if (fps > 30) {
      fps = 30;
    }
    synchronized (codecLock) {
      if (bitrate > 0 && bitrate != this.bitrate) {
        this.bitrate = bitrate;
        bitrateChanged = true;
      }
      if (fps > 0 && fps != getTargetFrameRate()) {
        // The rate limit changes immediately, while the encoder's frame rate follows when the flag
        // is consumed.
        rateController.setMaxFps(fps);
        fpsChanged = true;
      }
      if (scale != this.scale) {
        this.scale = scale;
        scaleChanged = true;
      }
    }
  }

  /**
   * change the image capture format
   *
   * @param width
   * @param height
   * @param fps
   */
  private void changeCaptureFormat(int width, int height, int fps) {
    // Only a CameraCapturer has its format changed; other capturers and external capture are left
    // unchanged.
    if (isExternalCapture()) {
      return; // do nothing when external capture
    }
    synchronized (captureLock) {
      if (capturer == null) {
        Trace.error(VideoSender.TAG, "changeCaptureFormat : Capturer is null!");
        return;
      }
      if (capturer instanceof CameraCapturer) {
        ((CameraCapturer) capturer).changeCaptureFormat(width, height, fps);
      }
    }
  }

  /**
   * 判断视频采集是否已经开始
   *
   * @return
   */
  @Override
  public boolean isCapturing() {
    return capturing.get();
  }

  /**
   * 开启关闭 frame filter
   *
   * @param enabled
   */
  @Override
  public void setFrameFilterEnabled(boolean enabled) {
    Trace.info(VideoSender.TAG, "set frame filter " + enabled);
    frameFilterEnabled.set(enabled);
  }

  /**
   * 设置 frame filter的 format，只支持1和13
   *
   * @param format
   * @return 0成功，-1格式不支持
   */
  @Override
  public int setFrameFilterFormat(int format) {
    Trace.info(VideoSender.TAG, "set frame filter format " + format);
    // Any format other than 1 or 13 is refused and the current setting is kept.
    if (format != 1
        && format != 13) {
      return -1;
    }
    frameFilterFormat.set(format);
    return 0;
  }

  /**
   * @return 获取format
   */
  @Override
  public int getFrameFilterFormat() {
    return frameFilterFormat.get();
  }

  /**
   * 设置共享的EGL context
   *
   * @param context
   * @return
   */
  @Override
  public boolean setSharedEglContext(EglBase.Context context) {
    Trace.info(VideoSender.TAG, "set shared egl context " + context);
    // Releases any previous EGL base before creating one for the given context. Later helpers,
    // renderers and texture registrations use the new one.
    synchronized (eglLock) {
      if (eglBase != null) {
        eglBase.release();
      }
      eglBase = EglContextHelper.create(context);
      return true;
    }
  }

  /**
   * 是否开启帧过滤回调
   * @return
   */
  @Override
  public boolean isFrameFilterEnabled() {
    return frameFilterEnabled.get();
  }


  /**
   * One-shot request flag, cleared by the frame that delivers the snapshot.
   */
  private final AtomicBoolean snapshotRequested = new AtomicBoolean(false);

  /**
   * 请求快照：下一个采集帧交给 listener.onVideoFrame(frame, true)
   */
  @Override
  public boolean takeSnapshot() {
    // Refused when not capturing. Only the buffer-frame path delivers snapshots.
    if (!isCapturing()) {
      return false;
    }
    snapshotRequested.set(true);
    return true;
  }

  private void deliverSnapshot(byte[] data, int length, int width, int height, int rotation, int format) {
    // compareAndSet lets exactly one frame take the request. The copy holds only the first length
    // bytes of the slot, since the slot is reused after processing.
    if (snapshotRequested.compareAndSet(true, false) && listener != null) {
      VideoFrame frame = new VideoFrame();
      frame.data = Arrays.copyOf(data, length);
      frame.dataLen = length;
      frame.width = width;
      frame.height = height;
      frame.rotation = rotation;
      frame.format = format;
      listener.onVideoFrame(frame, true);
    }
  }

  /**
   * 修改相机采集大小，帧率不变（外部采集时无效）
   */
  @Override
  public void setCaptureSize(int width, int height) {
    // Keeps the requested fps and changes only the camera size; the stored profile is not updated.
    int fps;
    synchronized (profileLock) {
      fps = requestFps;
    }
    changeCaptureFormat(width, height, fps);
  }

  /**
   * 将本地视频交给native录制器
   */
  @Override
  public boolean registerAvRecording(long recordingHandle) {
    // Blocks until the native layer answers; false when the sender thread is gone or the call
    // failed there.
    return callOnSenderThread(() -> nativeVideo.setRecorder(recordingHandle));
  }

  /**
   * 向下取整到4的倍数
   * @param x
   * @return
   */
  private int roundDownTo4(double x) {
    // Floors to a multiple of 4: 853.3 becomes 852 and 7.99 becomes 4.
    return (int) Math.floor(x / 4.0) * 4;
  }
  /*******
   * VIDEO SENDER 发送者 --end
   */
}
