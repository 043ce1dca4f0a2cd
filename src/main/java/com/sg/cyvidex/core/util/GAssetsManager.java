/*
 * Keeps one static AssetManager over internal files, with two custom loaders: one flips every
 * atlas region after loading, and one turns any file into a game object through a callback. Assets
 * can be queued with load* and then loaded step by step with update, or forced. Every getter goes
 * through get, which queues a missing asset and blocks until that one asset is loaded. The folder
 * prefix for sounds, music and fonts is added in both the load and the get methods, so callers
 * pass the same bare name to each.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * 资源管理：一个 AssetManager。load* 排队（每次计一次引用），update 分步加载，unload* 减一次引用；
 * get* 取已加载的资源，没加载完的当场加载完。
 * 舞台 y 向下：图集加载时每个区域上下翻转一次，单张纹理返回翻转过的区域，字体按翻转加载。
 * 名字：声音加 "sound/"，音乐加 "music/"，字体加 "font/"，其他为 assets 下的路径
 */
public final class GAssetsManager {

	/** 游戏数据的加载器：把文件变成对象，该对象以 name 缓存 */
	public interface GDataAssetLoad {
		/**
		 * Called when the manager reaches this asset. name is the full path the asset was queued
		 * under, and the returned object is what getGameData hands back.
		 */
		Object load(String name, FileHandle file);
	}

	/**
	 * Created once when the class is loaded; every method shares it, so all asset state here is
	 * global.
	 */
	private static final AssetManager manager = createManager();

	private GAssetsManager() {
	}

	private static AssetManager createManager() {
		FileHandleResolver resolver = new InternalFileHandleResolver();
		AssetManager manager = new AssetManager(resolver);
		// Replaces the stock atlas loader so each region is flipped exactly once, at load time.
		// Regions taken from the atlas later are already upright for the y-down camera, and
		// flipping them again would turn them back over.
		manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver) {
			@Override
			public TextureAtlas load(AssetManager assetManager, String fileName, FileHandle file,
					TextureAtlasParameter parameter) {
				TextureAtlas atlas = super.load(assetManager, fileName, file, parameter);
				for (AtlasRegion region : atlas.getRegions()) {
					region.flip(false, true);
				}
				return atlas;
			}
		});
		// Lets arbitrary files be queued, counted and unloaded like any built-in asset type.
		manager.setLoader(GameData.class, new GameDataLoader(resolver));
		return manager;
	}

	/** 没加载完的资源当场加载（从未排队的先排队） */
	private static <T> T get(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
		// If the path is already loaded, nothing is queued, so a plain get adds no reference. If
		// the path was queued earlier, the parameter passed here is ignored and the queued one is
		// used.
		if (!manager.isLoaded(path, type)) {
			if (!manager.contains(path)) {
				manager.load(path, type, parameter);
			}
			manager.finishLoadingAsset(path);
		}
		return manager.get(path, type);
	}

	private static BitmapFontParameter fontParameter() {
		BitmapFontParameter parameter = new BitmapFontParameter();
		// Flipped glyphs draw upright under the stage's y-down camera.
		parameter.flip = true;
		// 文字常被缩小（0.6~0.9 倍）画，线性过滤才不丢笔画
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		return parameter;
	}

	public static void loadTextureAtlas(String name) {
		manager.load(name, TextureAtlas.class);
	}

	public static TextureAtlas getTextureAtlas(String name) {
		return get(name, TextureAtlas.class, null);
	}

	public static void unloadTextureAtlas(String name) {
		unload(name);
	}

	/** 单张图片，返回整张图的区域（已翻转） */
	public static TextureRegion getTextureRegion(String name) {
		// Each call wraps the shared Texture in a new region. flip changes only that region's
		// coordinates, not the texture.
		TextureRegion region = new TextureRegion(get(name, Texture.class, null));
		region.flip(false, true);
		return region;
	}

	public static void unloadTexture(String name) {
		unload(name);
	}

	public static void loadSound(String name) {
		manager.load("sound/" + name, Sound.class);
	}

	/**
	 * Package-private, so code outside this package cannot fetch a Sound directly.
	 */
	static Sound getSound(String name) {
		return get("sound/" + name, Sound.class, null);
	}

	public static void unloadSound(String name) {
		unload("sound/" + name);
	}

	public static void loadMusic(String name) {
		manager.load("music/" + name, Music.class);
	}

	public static Music getMusic(String name) {
		return get("music/" + name, Music.class, null);
	}

	public static void loadBitmapFont(String name) {
		manager.load("font/" + name, BitmapFont.class, fontParameter());
	}

	public static BitmapFont getBitmapFont(String name) {
		// Passes the same flipped, linear-filtered parameters as loadBitmapFont, so a font fetched
		// without queuing looks the same as a queued one.
		return get("font/" + name, BitmapFont.class, fontParameter());
	}

	/** 粒子文件 effectFile，图片从图集 atlasName 里取 */
	public static void loadParticleEffectAsTextureAtlas(String effectFile, String atlasName) {
		ParticleEffectParameter parameter = new ParticleEffectParameter();
		// The stock particle loader loads this atlas as a dependency, so the custom loader above
		// flips its regions too.
		parameter.atlasFile = atlasName;
		manager.load(effectFile, ParticleEffect.class, parameter);
	}

	public static void loadGameData(String name, GDataAssetLoad load) {
		// The callback travels inside the parameter object and runs only when the manager reaches
		// this asset.
		manager.load(name, GameData.class, new GameDataParameter(load));
	}

	/** load 为 null 时取已经加载的对象 */
	public static Object getGameData(String name, GDataAssetLoad load) {
		// load may be null only when name is already queued or loaded. For a name never queued,
		// GameDataLoader calls load directly.
		return get(name, GameData.class, new GameDataParameter(load)).data;
	}

	/** 按名字卸载任何资源（减一次引用） */
	public static void unload(String name) {
		// An unknown name is ignored because of the contains check.
		if (manager.contains(name)) {
			manager.unload(name);
		}
	}

	public static boolean update() {
		// Advances the queue by one step and returns true once everything queued is loaded; a
		// loading screen calls it each frame.
		return manager.update();
	}

	public static boolean isFinished() {
		return manager.isFinished();
	}

	public static void finishLoading() {
		manager.finishLoading();
	}

	/** 0..100 */
	public static float getProgress() {
		// AssetManager reports progress as 0..1, so the value is scaled by 100.
		return manager.getProgress() * 100;
	}

	/** 游戏数据在 AssetManager 里的外壳 */
	private static class GameData {
		/**
		 * Whatever the callback returned, which may be null.
		 */
		final Object data;

		GameData(Object data) {
			this.data = data;
		}
	}

	private static class GameDataParameter extends AssetLoaderParameters<GameData> {
		final GDataAssetLoad load;

		GameDataParameter(GDataAssetLoad load) {
			this.load = load;
		}
	}

	private static class GameDataLoader extends SynchronousAssetLoader<GameData, GameDataParameter> {
		GameDataLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public GameData load(AssetManager assetManager, String fileName, FileHandle file,
				GameDataParameter parameter) {
			// fileName is the queued path, so a callback can key its result on it.
			return new GameData(parameter.load.load(fileName, file));
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
				GameDataParameter parameter) {
			// A null list means there are no dependencies: the callback reads only this one file.
			return null;
		}
	}
}
