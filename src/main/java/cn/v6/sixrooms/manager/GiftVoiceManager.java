/*
 * Plays gift sound files one after another through one shared MediaPlayer. checkAndPlayVoiceGift
 * has FileLoader check a gift's sound file, and VoiceFileCallback either queues the file or
 * downloads it once first. playNextFromQueue takes the next file on disk and hands it to
 * PlayNextSubscriber on the UI thread, which sets the source and prepares it; onPrepared then
 * starts playback. On completion or error the player is reset and the queue moves on, and a file
 * that failed is deleted first. The playing flag gates this: while it is false, newly queued files
 * wait.
 */
package cn.v6.sixrooms.manager;

import android.media.MediaPlayer;

import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.download.DownInfo;
import cn.v6.sixrooms.v6library.download.FileLoader;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.GiftUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class GiftVoiceManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {
	/**
	 * Files waiting to play, in arrival order; only playNextFromQueue removes entries, and
	 * cleanSoundQueue and destory empty the list.
	 */
	List<File> fileQueue = new LinkedList<File>();
	boolean playing;
	MediaPlayer player;
	File currentFile;
	
	public GiftVoiceManager() {
		initPlayer();
	}

	/**
	 * Creates the player and registers this object as its listener on the first call; later calls
	 * reset the existing player so a new data source can be set.
	 */
	private synchronized void initPlayer() {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(this);
			player.setOnErrorListener(this);
			player.setOnCompletionListener(this);
		} else {
			player.reset();
		}
		// Here playing means "ready for the next file"; it is cleared once a file is picked for the
		// player.
		playing = true;
	}

	/**
	 * The callback holds the manager weakly, so a check result that arrives after the manager is
	 * collected is dropped.
	 */
	public void checkAndPlayVoiceGift(Gift gift) {
		VoiceFileCallback voiceFileCallback = new VoiceFileCallback(this);
		FileLoader.getInstance().checkFile(GiftUtil.conversionGiftMp3DownInfo(gift), voiceFileCallback);
	}



	public void cleanSoundQueue() {
		fileQueue.clear();
		initPlayer();
	}

	public void destory() {
		fileQueue.clear();
		if (player != null) {
			player.release();
		}
		// With player null, PlayNextSubscriber and onPrepared do nothing until initPlayer creates
		// a new player.
		player = null;
	}

	private synchronized void startPlayOnUiThread() {
		RxSchedulersUtil.doOnUiThreadBySubscriber(new PlayNextSubscriber(this));
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (player != null) {
			player.start();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Resets first so the player is idle for the next file; returning false lets MediaPlayer
		// also call onCompletion.
		initPlayer();
		if (currentFile != null) {
			Observable.just(currentFile)
					.compose(RxSchedulersUtil.rxSchedulerHelperMain())
					.doOnNext(new DeleteFileConsumer(this))
					.subscribe(new ErrorFileSubscriber(this));
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		initPlayer();
		playNextFromQueue();
	}

	/**
	 * 此功能是播放声音列表中下一个任务
	 */
	final void playNextFromQueue() {
		// Skips entries that are null or no longer on disk: with a queue of a deleted file
		// followed by a.mp3, the first pass drops the deleted file, and the second picks a.mp3 and
		// stops.
		while (playing && fileQueue.size() > 0) {
			currentFile = fileQueue.remove(0);
			if (currentFile != null && currentFile.exists()) {
				// Cleared before the hop to the UI thread, so another call in between cannot pick
				// a second file.
				playing = false;
				startPlayOnUiThread();
				break;
			}
		}
	}


	/**
	 * 播放下一个声音任务
	 */
	private static class PlayNextSubscriber extends DefaultObserver<Long> {
		WeakReference<GiftVoiceManager> mWr;

		public PlayNextSubscriber(GiftVoiceManager giftVoiceManager) {
			mWr = new WeakReference<>(giftVoiceManager);
		}

		@Override
		public void onNext(Long ob) {
			GiftVoiceManager giftVoiceManager = mWr.get();
			if (giftVoiceManager == null || giftVoiceManager.player == null) {
				return;
			}
			try {
				// Blocks further queue playback until the current sound completes or fails
				giftVoiceManager.playing = false;
				giftVoiceManager.player.setDataSource(giftVoiceManager.currentFile.getAbsolutePath());
				giftVoiceManager.player.prepareAsync();
			} catch (Exception e) {
				// If setting the source or preparing throws, resets the player and moves to the
				// next file so the queue does not stall.
				giftVoiceManager.initPlayer();
				giftVoiceManager.playNextFromQueue();
			} finally {
				// Ends the subscription once the single file has been handled.
				cancel();
			}
		}

		@Override
		public void onError(Throwable t) {
		}

		@Override
		public void onComplete() {
		}
	}

	private static class DeleteFileConsumer implements Consumer<File> {
		WeakReference<GiftVoiceManager> mWr;

		public DeleteFileConsumer(GiftVoiceManager giftVoiceManager) {
			mWr = new WeakReference<>(giftVoiceManager);
		}

		@Override
		public void accept(File file) throws Exception {
			// Delete failures are swallowed, so ErrorFileSubscriber still advances the queue.
			try {
				GiftVoiceManager giftVoiceManager = mWr.get();
				if (giftVoiceManager != null && file != null
						&& file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
			}
		}
	}

	private static class ErrorFileSubscriber extends DefaultObserver<File> {
		WeakReference<GiftVoiceManager> mWr;

		public ErrorFileSubscriber(GiftVoiceManager giftVoiceManager) {
			mWr = new WeakReference<>(giftVoiceManager);
		}

		@Override
		public void onNext(File ob) {
			GiftVoiceManager giftVoiceManager = mWr.get();
			if (giftVoiceManager != null) {
				// Both onNext and onError advance the queue, so one bad file does not stop later
				// sounds.
				giftVoiceManager.playNextFromQueue();
			}
		}

		@Override
		public void onError(Throwable t) {
			GiftVoiceManager giftVoiceManager = mWr.get();
			if (giftVoiceManager != null) {
				giftVoiceManager.playNextFromQueue();
			}
		}

		@Override
		public void onComplete() {
		}
	}

	/**
	 * Queues the checked sound file and plays it; a file that is missing or wrong is downloaded
	 * once, then queued if the download is whole.
	 */
	private static class VoiceFileCallback extends DisposableObserver<DownInfo> {
		WeakReference<GiftVoiceManager> mWr;
		/**
		 * Set on a callback created for a download, so a file that is still not correct is never
		 * downloaded again.
		 */
		boolean downloaded;

		public VoiceFileCallback(GiftVoiceManager giftVoiceManager) {
			mWr = new WeakReference<>(giftVoiceManager);
		}

		@Override
		public void onNext(DownInfo downInfo) {
			GiftVoiceManager giftVoiceManager = mWr.get();
			if (giftVoiceManager == null) {
				return;
			}
			// isCorrect decides whether the file at getFilePath and getFileName is queued or
			// fetched first.
			if (downInfo.isCorrect()) {
				giftVoiceManager.fileQueue.add(new File(downInfo.getFilePath(), downInfo.getFileName()));
				giftVoiceManager.playNextFromQueue();
			} else if (!downloaded) {
				VoiceFileCallback downCallback = new VoiceFileCallback(giftVoiceManager);
				downCallback.downloaded = true;
				FileLoader.getInstance().downFile(downInfo, downCallback);
			}
		}

		@Override
		public void onError(Throwable t) {
		}

		@Override
		public void onComplete() {
		}
	}

}
